/*
 * Shows an unsupported_feature layout whose label carries a message set through setMessage.
 * updateView inflates the layout into the given frame and fills R.id.label, so setMessage must
 * come before it; a null message shows an empty label.
 */
package com.welvatia.mf.ui.fragments;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceFragmentModel;

/**
 * This fragment will be deployed when we encounter an unsupported feature
 *
 */
public class UnsupportedFragment extends ResourceFragment<ResourceFragmentModel> {


        private String msg;

        public UnsupportedFragment()
        {
                super();
        }

        public void setMessage(String msg)
        {
            this.msg = msg;    
        }
        @Override
        protected void updateView(final FrameLayout view) {
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                // Because a root is given, the layout is attached to view itself, which is why the
                // label is looked up on view.
                inflater.inflate(R.layout.unsupported_feature, view);
                
                TextView tv = (TextView) view.findViewById(R.id.label);
                tv.setText(msg);                
        }
        
        @Override
        public Class<ResourceFragmentModel> resourceClass() {
            return ResourceFragmentModel.class;
        }

}
