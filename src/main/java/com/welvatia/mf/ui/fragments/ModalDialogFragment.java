/*
 * Hosts a routed resource fragment inside a centered, title-less dialog and builds the dialog's
 * button bar from that fragment's model. onCreateView resolves mHref through Router into a child
 * fragment, links the child back to this dialog and adds it to the R.id.main container. Once the
 * child's model is ready, onChildModelDidLoad shows the title and puts the model's actions, or
 * else its first link, on the positive and neutral buttons. The negative button always pops the
 * child. mHref is the only state carried across re-creation, under the bundle key "href".
 */
package com.welvatia.mf.ui.fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.Command;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.fragments.commands.PopCommand;
import com.welvatia.mf.ui.models.CommandModel;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceFragmentModel;
import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

/**
 * The lint check is suppressed because the class also has a constructor taking an href. A
 * framework re-creation uses the empty constructor, so the href then comes back only through
 * onSaveInstanceState and onCreate.
 */
@SuppressLint("ValidFragment")
public class ModalDialogFragment extends DialogFragment
{

    /**
     * Route of the hosted resource; it must be set before onCreateView, which parses it.
     */
    private String mHref;
    private static final String submitRel = "submit";
    private Fragment existingFragment;
    private boolean isPaused;

    public ModalDialogFragment()
    {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (savedInstanceState!= null)
        { 
            mHref = savedInstanceState.getString("href");
            // super.onCreate receives null, so the base classes restore nothing from the bundle,
            // including child fragments; onCreateView adds a fresh child from mHref instead.
            savedInstanceState = null;
        }
    	 
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("href", mHref);
    }
    
    public ModalDialogFragment(String href)
    {
        mHref = href;
    }
    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Initilize dialog's view
        View mainView = inflater.inflate(R.layout.dialog_main, null);
        // requestFeature has to run before the dialog's content view is set, which DialogFragment
        // does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(false);

        /* remove progress bar */
        ((ViewGroup) mainView.findViewById(R.id.main)).removeView(mainView.findViewById(R.id.progressBar));
        Uri uri = Uri.parse(mHref);
        ResourceFragment<ResourceFragmentModel> fragment = (ResourceFragment) Router.fragmentForUri(uri, getActivity());
        fragment.setModalFragment(this);
        // The child goes into R.id.main, the container left after the progress bar was removed,
        // under the tag mHref.
        Router.addResourceFragment(getChildFragmentManager(), R.id.main, fragment, mHref, false);
        return mainView;
    }

    /**
     * Runs every link of the chosen action as commands against the child fragment, passing the
     * action's dialog setting along; a null action does nothing.
     */
    private void clickActionButton(final CommandModel actionLink, final ResourceFragment<? extends ResourceModel> fragment)
    {
        if (actionLink != null)
        {
        	CommandModel commandModel = actionLink;
            CommandFactory.executeCommands(commandModel.getLinks(), fragment, commandModel.getDialog());
        }
    }

    public void onChildModelDidLoad(final ResourceFragment<? extends ResourceModel> fragment)
    {
        // Update from resource model
        View mainView = getView();
        // Nothing is built when the view is already gone or the child has no model yet.
        if (mainView == null || fragment.getModel() == null)
        {
            return;
        }
        String title = fragment.getModel().getTitle();
        // Title and divider stay hidden unless the title has text.
        if (title != null && !title.isEmpty())
        {
            TextView titleView = (TextView) mainView.findViewById(R.id.title);
            View divider = mainView.findViewById(R.id.borderLine);
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        mainView.findViewById(R.id.button).setVisibility(View.VISIBLE);

        // Set listeners for action buttons
        mainView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The negative button always exists and pops the child fragment, whatever the
                // model holds.
                PopCommand pop = new PopCommand(fragment);
                pop.execute();
            }
        });

        List<CommandModel> actions = fragment.getModel().getActions();
        // Links are consulted only when actions is null; an empty actions list shows no positive
        // button at all. Example: no actions and links [submit, cancel] give a positive button
        // labelled with the localized Done text that runs the submit link, and the cancel link
        // gets no button.
        if (actions == null)
        {
            final List<Link> links = fragment.getModel().getLinks();
            if (links != null && links.size() > 0)
            {
                final Link link = links.get(0);
                String buttonName = link.getRel();
                // The rel doubles as the button label, except that submit is shown as the
                // localized Done string.
                if (buttonName.equals(submitRel))
                {
                    buttonName = getResources().getString(R.string.mf_generic_Done);
                }
                mainView.findViewById(R.id.positiveButton).setVisibility(View.VISIBLE);
                ((Button) mainView.findViewById(R.id.positiveButton)).setText(buttonName);
                mainView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        Command responseCommand = CommandFactory.getCommandForLink(link, fragment);
                        responseCommand.execute();
                    }
                });
            }
        }
        else
        {
            // The first action goes to the positive button and the second to the neutral button;
            // with three actions the third gets no button.
            if (actions.size() > 0)
            {
                final CommandModel commandModel = actions.get(0);
                mainView.findViewById(R.id.positiveButton).setVisibility(View.VISIBLE);
                ((Button) mainView.findViewById(R.id.positiveButton)).setText(commandModel.getTitle());
                mainView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clickActionButton(commandModel, fragment);
                    }
                });
            }
            if (actions.size() > 1)
            {
                final CommandModel commandModel = actions.get(1);
                mainView.findViewById(R.id.neutralButton).setVisibility(View.VISIBLE);
                ((Button) mainView.findViewById(R.id.neutralButton)).setText(commandModel.getTitle());
                mainView.findViewById(R.id.neutralButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clickActionButton(commandModel, fragment);
                    }
                });
            }
        }

    }
}
