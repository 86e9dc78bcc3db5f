package com.lanmetor.and.tcr;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixdevel.mwsdk.CHPlatform;

public class SplashActivity extends Activity {

    /**
     * Handles the delayed message 1: opens UnityPlayerActivity and closes the splash. When
     * notifications are off on API 23 and above, it asks for them instead, and
     * onRequestPermissionsResult opens the game.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !PermissionUtil.areNotificationsEnabled(SplashActivity.this)){
                // Ask the user once; the answer opens the game whatever it is
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);

            }else{
                Intent intent = new Intent(SplashActivity.this, UnityPlayerActivity.class);

                startActivity(intent);

                finish();
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CHPlatform.getInstance().init(this);

        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));
        Log.d("activity_splash", Build.BRAND);
        // Delay in milliseconds before the first check: 3000 by default, or 5000 when the brand
        // matches huawei in any letter case.
        long time = 3000;
        if (Build.BRAND.equalsIgnoreCase("huawei")) {
            time = 5000;
        }
        handler.sendEmptyMessageDelayed(1,time);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }




    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays can be empty if the request was interrupted.
        if (permissions.length > 0) {
            Log.d("unity" ,permissions[0] );
        }

        // The game opens whatever the grant results are.
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }
}
