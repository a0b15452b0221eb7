/*
 * Gives the widget host a ListWidgetProvider built on the application context for each collection
 * request.
 */
package com.ralvinor.okumaarabic;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ListWidgetService extends RemoteViewsService {
    public ListWidgetService() {
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListWidgetProvider(getApplicationContext(), intent);
    }
}
