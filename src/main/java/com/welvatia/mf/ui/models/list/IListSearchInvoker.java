/*
 * Declares one callback for reporting a search that completed with an error.
 */
package com.welvatia.mf.ui.models.list;

import android.content.Context;

public interface IListSearchInvoker {

    void handleSearchCompletionWithError(Throwable error, Context context);
}
