package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.welvatia.mf.ui.fragments.Resource.DocumentListFragment;
import com.welvatia.mf.ui.models.form.models.AttachmentsFormItem;
import com.welvatia.mf.ui.models.layout.fragments.DocumentListLayoutModel;
import com.welvatia.mf.util.LayoutViewIdGenerator;
import com.welvatia.mf.util.PixelCalculator;

public class DocumentListViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<DocumentListLayoutModel> {
    @Override
    public View getViewFromModel(Context context, DocumentListLayoutModel model) {
        DocumentListFragment documentListFragment = null;
        // A viewId of -1 means no frame id has been assigned yet. Otherwise the fragment attached
        // to that container is reused.
        if(model.getViewId()!=-1) {// model had viewId previously used, will look for fragment
            documentListFragment = (DocumentListFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(documentListFragment==null){//the model never had Id, or didn't match
            documentListFragment = new DocumentListFragment();
        }
        if(model.getData()!=null)
            documentListFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model,documentListFragment);
    }

    /**
     * Embeds a document list for a form item. The viewId is stored on the item, so the frame keeps
     * the same id each time it is rebuilt.
     */
    public View getViewFromFormItem(AttachmentsFormItem attachmentFormItem) {
        // item is not being cached in fragment its being displayed per screen rotation and is always new
        if (attachmentFormItem.getViewId() == -1) {
            attachmentFormItem.setViewId(LayoutViewIdGenerator.generateViewId());
        }
        FrameLayout frame = initFrame(mFragment.getActivity(), attachmentFormItem.getViewId());
        DocumentListFragment docFragment = new DocumentListFragment();
        if(attachmentFormItem.getData()!=null)
            docFragment.setData(attachmentFormItem.getData());
        // A null url is passed to addFragToView.
        addFragToView(null, frame.getId(), docFragment);
        docFragment.setReceiveUploadNotification();
        DisplayMetrics metrics = mFragment.getResources().getDisplayMetrics();
        // Only the left side is padded, by 8 dp converted to pixels.
        int sidePaddingPix = PixelCalculator.getPixelsInt(8.0F, metrics);
        frame.setPadding(sidePaddingPix, 0, 0, 0);
        return frame;
    }

}
