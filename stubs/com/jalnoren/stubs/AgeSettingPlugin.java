/*
 * Stand-in for the host's "AgeSetting" plug-in (the child's age): no birth time is set until
 * setAgeTime; a child under 3 is of low age.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IAgeSetting;

public class AgeSettingPlugin extends StubModule implements IAgeSetting {

    private long ageTime;

    public AgeSettingPlugin(Context context) {
        super(context, "AgeSetting");
    }

    @Override
    public long getAgeTime() {
        return ageTime;
    }

    public void setAgeTime(long ageTime) {
        this.ageTime = ageTime;
    }

    @Override
    public boolean isLowAge() {
        return ageTime > 0 && System.currentTimeMillis() - ageTime < 3 * 365 * 24 * 3600_000L;
    }
}
