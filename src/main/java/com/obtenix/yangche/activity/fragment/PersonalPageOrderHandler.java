/*
 * Shows the personal page order counts. Message 1 carries a UserOrderEntity, and its unused,
 * awaiting-payment and uncommented counts are written into three views of the fragment, which are
 * made visible first. Every other message code is ignored.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.obtenix.yangche.domain.entity.UserOrderEntity;

class PersonalPageOrderHandler extends Handler {

    final PersonalPageFragment fragment;

    PersonalPageOrderHandler(PersonalPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                UserOrderEntity orderEntity = (UserOrderEntity) msg.obj;
                // Once made visible, the three views are not hidden again here; a later message
                // only replaces their text.
                fragment.noUseCountView.setVisibility(LinearLayout.VISIBLE);
                fragment.waitPayCountView.setVisibility(LinearLayout.VISIBLE);
                fragment.waitPingCountView.setVisibility(LinearLayout.VISIBLE);
                // msg.obj and its getData() must be non-null, or the getters throw
                // NullPointerException.
                fragment.noUseCountView.setText(orderEntity.getData()
                        .getUnusecount());
                fragment.waitPayCountView.setText(orderEntity.getData()
                        .getWaitpaycount());
                fragment.waitPingCountView.setText(orderEntity.getData()
                        .getUncommentcount());

                break;
            default:
                break;
        }
    }
}
