/*
 * Starts the ad SDK and then the game-center SDK when the process is created, and tells the
 * game-center SDK when the app terminates.
 */
package com.obvotor.gamecenter;

import android.support.multidex.MultiDexApplication;

import com.obvotor.ad.util.AdUtil;
import com.xiaomi.hy.dj.HyDJ;

public class GaMultiApplication extends MultiDexApplication {
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        AdUtil.init(this);
        GaUtils.initGame(this);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        
        HyDJ.getInstance().onTerminate(this);
    }
}
