/*
 * Resolves URIs to Android fragments and shows them. A static list of registrations pairs each
 * case-insensitive regex with an optional fragment class, and it is shared by every caller in the
 * process, so a pattern must be registered before lookups can match it. fragmentForUri strips the
 * query, tries registrations newest first, instantiates the first match, and copies the URI's
 * query parameters into it through setters or direct field writes. A miss yields an
 * UnsupportedFragment. The add, replace and load methods wrap the resolved fragment in
 * FragmentTransactions.
 */
package com.welvatia.mf.routing;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitBaseFragment;
import com.welvatia.mf.ui.fragments.UnsupportedFragment;
import com.welvatia.mf.ui.fragments.WebViewFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Maps URI patterns to fragment classes and loads the matching fragments
 */
public class Router {

    /**
     * Used with String.matches, which needs a whole-string match, so only a scheme of exactly http
     * or https qualifies.
     */
    private final static String WEB_URL_REGEX = "^(http|https)";
    //Pattern-to-fragment class mapping repository
    private static List<Registration> mRegistrations = new LinkedList<Registration>();

    /**
     * Create a pattern-to-fragment registration
     * @param pFragmentClass
     * @param pPatternString
     */
    public static void register(Class<? extends Fragment> pFragmentClass, String pPatternString) {
        //Create registration object holding the pattern
        Registration vReg = new Registration(pPatternString, pFragmentClass);
        //Save pattern in pattern repository
        mRegistrations.add(vReg);
    }

    /**
     * Create a pattern registration without a fragment class
     * @param pPatternString : pattern to register
     */
    public static void register(String pPatternString) {
        // Stored, but fragmentForUri skips entries without a class, so this pattern alone never
        // yields a fragment.
        Registration vReg = new Registration(pPatternString, null);
        mRegistrations.add(vReg);
    }

    public static Fragment fragmentForUri(Uri pUri, Context pContext) {

        if (pUri != null) {

            String vUriString = pUri.toString();
            //Knock off the query portion of the URI
            int vQueryPos = vUriString.indexOf('?');
            if (vQueryPos != -1) {
                vUriString = vUriString.substring(0, vQueryPos);
            }

            //Later registrations take precedence
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                // Scanning from the end means that when two patterns both match, the one
                // registered last wins.
                Registration vReg = mRegistrations.get(i);
                String sPattern = vReg.pattern;
                //Uri match; a pattern registered without a fragment class is passed over
                if (vReg.fragmentClass != null && vUriString.matches(sPattern)) {
                    // Fragment.instantiate creates the fragment from its class name through the
                    // public no-argument constructor.
                    Fragment vTargetFragment = Fragment.instantiate(pContext, vReg.fragmentClass.getName());
                    // Gets the full Uri, so the query stripped for matching is still available
                    // here.
                    populateParamsInFragment(vTargetFragment, pUri);
                    return vTargetFragment;
                }
            }

            //If no matches found, return a special Unsupported Frag that tells the user
            String vContextName = pContext.getClass().getName();
            // Logged, and also passed to the fragment that the user sees.
            String vMessage = String.format("Router lookup miss: uri %s\n\ncontext: %s", vUriString, vContextName);
            Log.e("[Router]", vMessage);

            UnsupportedFragment vUnsupportedFrag = new UnsupportedFragment();
            vUnsupportedFrag.setMessage(vMessage);
            return vUnsupportedFrag;
        } else {
            return null;
        }

    }

    private static void populateParamsInFragment(Fragment pDestFragment, Uri pUri) {
        //If this is a web view fragment, and the uri scheme is http or https, set the url
        if (pUri.getScheme().matches(WEB_URL_REGEX) && pDestFragment instanceof WebViewFragment) {
            ((WebViewFragment) pDestFragment).setUrl(pUri.toString());
        } else {

            // Resource fragments take url and title through their own setters; any other name is
            // written to a field of the same name.
            boolean isResourceFrag = pDestFragment instanceof ResourceFragment;

            for (String name : getQueryParameterNames(pUri)) {
                // Android's Uri returns the decoded first value when a name repeats.
                String value = pUri.getQueryParameter(name);


                //Special cases for resource fragments: url and title go through their setters
                if (isResourceFrag && name.equals("url")) {
                    ((ResourceFragment)pDestFragment).setUrl(Uri.parse(value));
                }
                else if (isResourceFrag && name.equals("title")) {
                    ((ResourceFragment)pDestFragment).setTitle(value);
                }
                else { //Default field setting stuff
                    try {
                        // A failure on one parameter is logged and the loop goes on with the rest.
                        setField(pDestFragment, name, value);
                    } catch (NoSuchFieldException pE) {
                        pE.printStackTrace();
                    } catch (Exception pE) {
                        Log.e("[Router]", String.format("Error setting property: %s to value: %s", name, value), pE);
                    }
                }
            }
        }
    }

    /**
     * Finds the field in the class or its superclasses, converts the text to the field's type,
     * then prefers a public setter that takes that type and falls back to writing the field.
     * Example: name "itemId" on an int field calls setItemId(int) with 42 when the value is "42".
     */
    private static void setField(Fragment pDestFragment, String pFieldName, String pFieldValue) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException {

        //Get the class of the fragment, and one of it's params
        Class<?> fragmentClass = pDestFragment.getClass();
        Field vField = getDeclaredField(fragmentClass, pFieldName);

        String firstLetterOfFieldName = pFieldName.substring(0, 1).toUpperCase();
        String setFieldMethodString = "set" + firstLetterOfFieldName + pFieldName.substring(1);

        // Conversion runs before any setter lookup, so an unsupported type or unparsable number
        // throws here and is caught by the caller's generic handler.
        Object vParamCastToProperClass = fieldValueCastToProperClass(pFieldValue, vField.getType());

        try {

            // getMethod finds only public methods, and the parameter type must be exactly the
            // field's type; a non-public setter leads to the fallback.
            Method vMethod = fragmentClass.getMethod(setFieldMethodString, vField.getType());
            // Reflection unboxes the converted Integer, Long and so on into primitive parameters;
            // an exception inside the setter arrives wrapped in InvocationTargetException.
            vMethod.invoke(pDestFragment, vParamCastToProperClass);

        } catch (NoSuchMethodException pE) {
            setFieldViaReflection(pDestFragment, vField, vParamCastToProperClass);
        }

    }

    private static void setFieldViaReflection(Fragment pDestFragment, Field pField,
            Object pParamCastToProperClass) throws IllegalAccessException {

        Class clazz = pField.getType();

        // Lets private and protected fields be written.
        pField.setAccessible(true);

        // Each branch matches a type that fieldValueCastToProperClass produced, so the casts hold;
        // other types never reach here because conversion already threw.
        if (clazz.equals(String.class))
            pField.set(pDestFragment, pParamCastToProperClass);
        else if (clazz.equals(Uri.class))
            pField.set(pDestFragment, pParamCastToProperClass);
        else if (clazz.equals(int.class))
            pField.setInt(pDestFragment, (Integer) pParamCastToProperClass);
        else if (clazz.equals(float.class))
            pField.setFloat(pDestFragment, (Float) pParamCastToProperClass);
        else if (clazz.equals(double.class))
            pField.setDouble(pDestFragment, (Double) pParamCastToProperClass);
        else if (clazz.equals(boolean.class))
            pField.setBoolean(pDestFragment, (Boolean) pParamCastToProperClass);
        else if (clazz.equals(long.class))
            pField.setLong(pDestFragment, (Long) pParamCastToProperClass);
        else if (clazz.equals(java.util.Date.class))
            throw new NoSuchMethodError("Date params not implemented");
    }

    /**
     * Adds on top of whatever the container already shows and records an unnamed back-stack entry.
     * Allowing state loss avoids the IllegalStateException that commit throws after the activity
     * has saved its state.
     */
    public static void addResourceFragment(FragmentManager pFragmentManager, int pDestFragContainerId,
            Fragment pResourceFrag, String pTag, boolean pAllowStateLoss) {

        FragmentTransaction vFragTransaction = pFragmentManager.beginTransaction();
        vFragTransaction.add(pDestFragContainerId, pResourceFrag, pTag);
        vFragTransaction.addToBackStack(null);
        if (pAllowStateLoss)
            vFragTransaction.commitAllowingStateLoss();
        else
            vFragTransaction.commit();
    }

    /**
     * Same as above, with state loss allowed.
     */
    public static void addResourceFragment(FragmentManager pFragmentManager, int pDestFragContainerId,
            Fragment pResourceFrag, String pTag) {

        addResourceFragment(pFragmentManager, pDestFragContainerId, pResourceFrag, pTag, true);
    }

    /**
     * Like addResourceFragment, but removes the fragments already in the container first.
     */
    public static void replaceResourceFragment(FragmentManager pFragmentManager, int pDestFragContainerId,
            Fragment pResourceFrag, String pTag, boolean pAllowStateLoss) {

        FragmentTransaction vFragTransaction = pFragmentManager.beginTransaction();
        vFragTransaction.replace(pDestFragContainerId, pResourceFrag, pTag);
        vFragTransaction.addToBackStack(null);
        if (pAllowStateLoss)
            vFragTransaction.commitAllowingStateLoss();
        else
            vFragTransaction.commit();
    }

    public static void replaceResourceFragment(FragmentManager pFragmentManager, int pDestFragContainerId,
            Fragment pResourceFrag, String pTag) {

        replaceResourceFragment(pFragmentManager, pDestFragContainerId, pResourceFrag, pTag, true);
    }

    /**
     * Resolves the Uri, hands the fragment, title and Uri to the navigation drawer's tab stack
     * when one exists, then replaces the content of R.id.main. It uses a plain commit, so it
     * throws if called after the activity has saved its state.
     */
    public static void loadResourceFragment(Uri pUri, FragmentActivity pContext, String pTitle) {

        Fragment aRsc = fragmentForUri(pUri, pContext);
        FragmentManager vFragmentManager = pContext.getSupportFragmentManager();

        //Grab the existing navigation fragment, and update the tab stack informaiton
        NavigationDrawerFragment vNavDrawerFrag = (NavigationDrawerFragment) vFragmentManager.findFragmentByTag(NavigationDrawerFragment.TAG);

        if (vNavDrawerFrag != null) {
            vNavDrawerFrag.updateTabStack(aRsc, pTitle, pUri);
        }
        else {
            pContext.getFragmentManager();
        }

        FragmentTransaction vFragTransaction = vFragmentManager.beginTransaction();
        //Replace existing with the new stuff
        vFragTransaction.replace(R.id.main, aRsc, pUri.toString());
        // The back-stack entry is named with the Uri string, the same string used as the fragment
        // tag.
        vFragTransaction.addToBackStack(pUri.toString());
        vFragTransaction.commit();

    }

    /**
     * Uses the container fragment's child manager, so pDestFragContainerId must be a view inside
     * that fragment. No back-stack entry is added and state loss is allowed.
     */
    public static void loadResourceFragmentContainer(Uri pUri, FragmentActivity pContext, int pDestFragContainerId, ResourceFragment pContainerFragment) {

        FragmentManager vFragmentManager = pContainerFragment.getChildFragmentManager();
        FragmentTransaction vFragTransaction = vFragmentManager.beginTransaction();

        Fragment aRsc = fragmentForUri(pUri, pContext);
        SplitBaseFragment.addDetailsKeyToFragment(aRsc);
        vFragTransaction.replace(pDestFragContainerId, aRsc, pUri.toString());
        vFragTransaction.commitAllowingStateLoss();

    }

    private static Set<String> getQueryParameterNames(Uri pUri) {
        // Android throws UnsupportedOperationException here for a non-hierarchical Uri; that
        // propagates out of fragmentForUri.
        return pUri.getQueryParameterNames();
    }

    /**
     * Searches the class, then each superclass in turn, and returns the first declared field with
     * that name whatever its visibility. The exception is rethrown only when the chain runs out
     * without a match.
     */
    private static Field getDeclaredField(Class<?> pClazz, String pFieldName) throws NoSuchFieldException {
        Field vField;

        try {
            vField = pClazz.getDeclaredField(pFieldName); //Will throw NoSuchFieldException if not found. So never returns null.
        } catch (NoSuchFieldException pE) {
            //If the class has a super class, look there as well
            Class<?> superClass = pClazz.getSuperclass();
            if (superClass != null) {
                vField = getDeclaredField(superClass, pFieldName);
            } else {
                throw pE;
            }
        }

        return vField;
    }

    /**
     * Handles String, Uri and the primitive types only, so a boxed field such as Integer is
     * rejected with IllegalArgumentException. parseBoolean turns any text but "true", in any case,
     * into false without throwing, while parseInt("abc") throws NumberFormatException.
     * NoSuchMethodError for Date is an Error, so the Exception handlers in
     * populateParamsInFragment do not catch it.
     */
    private static Object fieldValueCastToProperClass(String pFieldValue, Class<?> pFieldClazz) {

        if (pFieldClazz.equals(String.class)) {
            return pFieldValue;
        } else if (pFieldClazz.equals(Uri.class)) {
            return Uri.parse(pFieldValue);
        } else if (pFieldClazz.equals(int.class)) {
            return Integer.parseInt(pFieldValue);
        } else if (pFieldClazz.equals(float.class)) {
            return Float.parseFloat(pFieldValue);
        } else if (pFieldClazz.equals(double.class)) {
            return Double.parseDouble(pFieldValue);
        } else if (pFieldClazz.equals(boolean.class)) {
            return Boolean.parseBoolean(pFieldValue);
        } else if (pFieldClazz.equals(long.class)) {
            return Long.parseLong(pFieldValue);
        } else if (pFieldClazz.equals(java.util.Date.class)) {
            throw new NoSuchMethodError("Date params not implemented");
        } else {
            throw new IllegalArgumentException(String.format("Unsupported field type %s", pFieldClazz.getSimpleName()));
        }
    }

    ///Inner class to handle patterns and their associated
    ///fragment classes. Created when the pattern is mapped
    private static class Registration {

        /**
         * Always begins with (?i) and must match the whole query-stripped URI string.
         */
        public final String pattern;
        public final Class<? extends Fragment> fragmentClass;

        private Registration(String pPatternString, Class<? extends Fragment> pFragmentClass) {

            //If not case insensitive, warp the pattern
            if (!pPatternString.startsWith("(?i)")) {
                pPatternString = "(?i)" + pPatternString;
            }

            this.pattern = pPatternString;
            this.fragmentClass = pFragmentClass;

        }

    }

}
