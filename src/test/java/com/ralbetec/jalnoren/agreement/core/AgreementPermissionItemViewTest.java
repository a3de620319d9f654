/*
 * Checks that bindPermission gives the item view the icon, title and a non-empty description for
 * each of five listed permissions. It also checks that an unlisted permission changes nothing, so
 * the view keeps the last binding.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.Manifest;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementPermissionItemViewTest {

    @Test
    public void bindsTheListedPermissionsAndLeavesOthersAsTheyAre() {
        AgreementPermissionItemView view = new AgreementPermissionItemView(App.get());
        ImageView icon = view.findViewById(R.id.iv_icon);
        TextView title = view.findViewById(R.id.tv_title);
        TextView des = view.findViewById(R.id.tv_des);
        // The three arrays are parallel: index i of each belongs to the same permission.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, "com.android.permission.GET_INSTALLED_APPS",
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        int[] icons = {R.mipmap.agreement_permission_icon_local, R.mipmap.agreement_permission_icon_installed_list,
                R.mipmap.agreement_permission_icon_audio, R.mipmap.agreement_permission_icon_sd, R.mipmap.agreement_permission_icon_phone};
        String[] titles = {"位置权限", "获取已安装应用列表", "录音权限", "储存权限", "电话权限"};
        for (int i = 0; i < permissions.length; i++) {
            view.bindPermission(permissions[i]);
            // The shadow gives the resource id the drawable was created from, so the icon is
            // compared by id.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(titles[i], title.getText().toString());
            assertFalse(des.getText().toString().isEmpty());
        }

        // Camera is not listed; the loop ended on READ_PHONE_STATE, so the phone icon and title
        // must remain.
        view.bindPermission(Manifest.permission.CAMERA);
        assertEquals(R.mipmap.agreement_permission_icon_phone, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("电话权限", title.getText().toString());
    }
}
