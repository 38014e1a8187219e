/*
 * Wires three buttons to the takePhoto and getPhoto helpers inherited from CameraBaseActivity,
 * each called with a request-code constant of that class. It also fills in three of that class's
 * hooks: the temporary file path for camera output, the activity class used for clipping, and the
 * receiver that puts the resulting bitmap into iv_headimg.
 */
package com.velvovia.yingzhi.test.camera_jpf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.test.clippicture.ClipPictureActivity;
import com.velvovia.yingzhi.widge.clippicture.CameraBaseActivity;

/**
 * Takes a photo or picks one from the album and shows it as it came back; the third button opens
 * the photo grid GridCameraActivity.
 */
public class CameraMain extends CameraBaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate right after setContentView, and must be set before disposePicture runs.
     */
    private ImageView iv_headimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_camera);
        iv_headimg = (ImageView) findViewById(R.id.iv_headimg);
        findViewById(R.id.btn_takephoto).setOnClickListener(this);
        findViewById(R.id.btn_getphoto).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these three ids have listeners set; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.btn_takephoto:
                takePhoto(PIC_TAKE_FROM_CAMERA);
                break;
            case R.id.btn_getphoto:
                getPhoto(PIC_GET_FROM_LOCAL);
                break;
            case R.id.btn_new:
                startActivity(new Intent(this, GridCameraActivity.class));
                break;
        }
    }

    // The camera writes into this file; getSaveImagePath makes its folder.
    @Override
    public String setSaveTempPhotoPath() {
        // The file name is the same for every shot, so each new photo uses the same camera.jpg
        // path.
        return ConstantsCommon.getSaveImagePath() + "camera.jpg";
    }

    @Override
    public Class skipClipActivityName() {
        // The clipping screen is ClipPictureActivity from the test package.
        return ClipPictureActivity.class;
    }

    @Override
    public void disposePicture(Bitmap bp) {
        iv_headimg.setImageBitmap(bp);
    }
}
