/*
 * Refreshes the service list on the handler's thread when fetched shop goods arrive as message
 * 108, with the list in obj.
 */
package com.obtenix.yangche.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ServiceAdapterHandler extends Handler {
    final ServiceAdapter adapter;

    ServiceAdapterHandler(ServiceAdapter serviceAdapter) {
        adapter = serviceAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            // Only a non-empty list with subAdapter set triggers notifyDataSetChanged. A null or
            // empty result changes nothing.
            case 108:
                List list = (List) message.obj;
                if (list != null && !list.isEmpty() && adapter.subAdapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
        }
    }
}
