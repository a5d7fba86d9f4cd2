/*
 * A screen with two buttons. One closes it with finish(). The other opens chats through
 * SyneVikGo.showChats, passing this activity plus the key "screen" and the value
 * "BlockedActivity".
 */
package com.eldevio.pos.common.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.SyneVikGo;

public class BlockedActivity extends SalesSyncActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityBlocked);
        findViewById(IdRes.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes only this activity, so whatever lies beneath it in the back
                // stack shows again.
                finish();
            }
        });

        findViewById(IdRes.chatButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyneVikGo.showChats(BlockedActivity.this,"screen","BlockedActivity");
            }
        });

    }
}
