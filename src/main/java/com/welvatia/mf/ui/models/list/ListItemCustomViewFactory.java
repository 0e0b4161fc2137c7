/*
 * Builds custom row views for list cells from two static registries keyed by cell type. One maps a
 * key to a layout resource to inflate, the other to a View class created through its Context
 * constructor. Views are registered with registerView and looked up with getCustomView, and the
 * result is cast to IListCustomView before it is returned.
 */
package com.welvatia.mf.ui.models.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ListItemCustomViewFactory
{
  private static Map<String, Class<? extends View>> customViewClassMap = new HashMap<>();
  
  private static Map<String, Integer> customViewLayoutMap = new HashMap<>();
  
  public static View getCustomView(Context context, String cellType)
  {
    if (cellType == null) {
      return null;
    }
    IListCustomView customView = null;
    // A layout registration wins over a class registration under the same key.
    if (customViewLayoutMap.containsKey(cellType))
    {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      
      int resId = customViewLayoutMap.get(cellType).intValue();
      
      customView = (IListCustomView)inflater.inflate(resId, null);
    }
    else
    {
      if (customViewClassMap.containsKey(cellType)) {
        try
        {
          Class<? extends View> viewClass = customViewClassMap.get(cellType);
          
          // The class needs a constructor taking just a Context; any reflection or cast failure
          // returns null.
          Constructor<? extends View> constructor = viewClass.getDeclaredConstructor(Context.class);
          
          Object instance = constructor.newInstance(context);
          
          customView = (IListCustomView)instance;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          
          return null;
        }
      }
    }
    // Null when the cell type is registered in neither map.
    return (View)customView;
  }
  
  public static void registerView(String cellStyle, Class<? extends View> customViewClass)
  {
    customViewClassMap.put(cellStyle, customViewClass);
  }
  
  public static void registerView(String cellStyle, int customViewLayout)
  {
    customViewLayoutMap.put(cellStyle, Integer.valueOf(customViewLayout));
  }
}
