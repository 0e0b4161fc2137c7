/*
 * Looks up, by layout type string, the model class that holds a layout's settings and the
 * ModelViewAdapter class that renders it. The table is filled once in a static initializer and
 * afterwards only read through getTypeClasses. Several types share a model class and differ only
 * in adapter: ScrollView, VerticalLayout and HorizontalLayout all use LinearLayoutModel, while
 * GridGraph, Grid, Chart and Graph use GridGraphLayoutModel. Chart and Graph map to the very same
 * pair of classes.
 */
package com.welvatia.mf.ui.models.layout;

import com.welvatia.mf.ui.adapters.layout.ButtonModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.CollapsableModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.DocumentListViewAdapter;
import com.welvatia.mf.ui.adapters.layout.FormModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.GraphModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.GridGraphModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.GridModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.HorizGraphModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.HorizontalLayoutModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.LabelModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.LayoutInLayoutViewAdapter;
import com.welvatia.mf.ui.adapters.layout.ListModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.ModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.PageViewModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.RatingModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.RichMediaModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.ScrollViewModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.SeparatorModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.VerticalLayoutModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.ViewModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.WebViewModelViewAdapter;
import com.welvatia.mf.ui.models.layout.fragments.DocumentListLayoutModel;
import com.welvatia.mf.ui.models.layout.fragments.FormLayoutModel;
import com.welvatia.mf.ui.models.layout.fragments.GridGraphLayoutModel;
import com.welvatia.mf.ui.models.layout.fragments.HorizGraphLayoutModel;
import com.welvatia.mf.ui.models.layout.fragments.LayoutInLayoutModel;
import com.welvatia.mf.ui.models.layout.fragments.ListLayoutModel;
import com.welvatia.mf.ui.models.layout.fragments.PageViewLayoutModel;

import java.util.HashMap;

public class LayoutTypeMapper {
    // maps a layout type to its model class and ModelViewAdapter
    public static class LayoutTypeClass {
        // e.g. ButtonLayoutModel.class
        public Class<? extends BaseLayoutModel> modelClass;
        /**
         * The adapter class that renders a model of modelClass.
         */
        public Class<? extends ModelViewAdapter> modelViewAdapter;

        public LayoutTypeClass(Class<? extends BaseLayoutModel> modelClassIn, Class<? extends ModelViewAdapter> modelViewAdapterIn) {
            this.modelClass = modelClassIn;
            this.modelViewAdapter = modelViewAdapterIn;
        }
    }

    /**
     * Filled only in the static block below; as a HashMap, each type string holds one entry, and a
     * repeated put would replace the earlier one.
     */
    private static HashMap<String, LayoutTypeClass> typeClassList = new HashMap<String, LayoutTypeClass>();

    static {

        // View is held in a LabelLayoutModel but rendered by the plain view adapter, so it has the
        // label's color and padding fields available.
        typeClassList.put("View", new LayoutTypeClass(LabelLayoutModel.class, ViewModelViewAdapter.class));
        typeClassList.put("Label", new LayoutTypeClass(LabelLayoutModel.class, LabelModelViewAdapter.class));
        typeClassList.put("WebView", new LayoutTypeClass(WebViewLayoutModel.class, WebViewModelViewAdapter.class));
        typeClassList.put("ScrollView", new LayoutTypeClass(LinearLayoutModel.class, ScrollViewModelViewAdapter.class));
        typeClassList.put("VerticalLayout", new LayoutTypeClass(LinearLayoutModel.class, VerticalLayoutModelViewAdapter.class));
        typeClassList.put("HorizontalLayout", new LayoutTypeClass(LinearLayoutModel.class, HorizontalLayoutModelViewAdapter.class));
        typeClassList.put("Rating", new LayoutTypeClass(RatingLayoutModel.class, RatingModelViewAdapter.class));
        typeClassList.put("Separator", new LayoutTypeClass(SeparatorLayoutModel.class, SeparatorModelViewAdapter.class));
        typeClassList.put("Button", new LayoutTypeClass(ButtonLayoutModel.class, ButtonModelViewAdapter.class));
        typeClassList.put("RichMediaView", new LayoutTypeClass(RichMediaViewLayoutModel.class, RichMediaModelViewAdapter.class));
        // Keyed by the shared constant so this entry matches the string BaseLayoutModel exposes.
        typeClassList.put(BaseLayoutModel.COLLAPSABLE_VIEW, new LayoutTypeClass(CollapsableViewLayoutModel.class, CollapsableModelViewAdapter.class));

        // The entries from here on use model classes from the fragments package.
        typeClassList.put("Form", new LayoutTypeClass(FormLayoutModel.class, FormModelViewAdapter.class));
        typeClassList.put("List", new LayoutTypeClass(ListLayoutModel.class, ListModelViewAdapter.class));
        typeClassList.put("DocumentList", new LayoutTypeClass(DocumentListLayoutModel.class, DocumentListViewAdapter.class));
        typeClassList.put("Layout", new LayoutTypeClass(LayoutInLayoutModel.class, LayoutInLayoutViewAdapter.class));
        typeClassList.put("Segment", new LayoutTypeClass(PageViewLayoutModel.class, PageViewModelViewAdapter.class));
        typeClassList.put("GridGraph", new LayoutTypeClass(GridGraphLayoutModel.class, GridGraphModelViewAdapter.class));
        // Grid, Chart and Graph hold their settings in the same GridGraphLayoutModel as GridGraph;
        // only the adapter decides how it is drawn.
        typeClassList.put("Grid", new LayoutTypeClass(GridGraphLayoutModel.class, GridModelViewAdapter.class));
        typeClassList.put("Chart", new LayoutTypeClass(GridGraphLayoutModel.class, GraphModelViewAdapter.class));
        typeClassList.put("Graph", new LayoutTypeClass(GridGraphLayoutModel.class, GraphModelViewAdapter.class));
        typeClassList.put("HorizGraph", new LayoutTypeClass(HorizGraphLayoutModel.class, HorizGraphModelViewAdapter.class));
    }

    /**
     * Lookup is exact and case-sensitive: "grid" or any type not put above returns null, so
     * callers must handle a missing entry.
     */
    public static LayoutTypeClass getTypeClasses(String layoutTypeStr) {
        return typeClassList.get(layoutTypeStr);
    }
}
