/*
 * Shows a source picture under a ClipView overlay and lets the user rotate it or confirm the crop.
 * onCreate sets the layout and then calls findView, so the fields are filled before any listener
 * is attached. Touches on the picture go to the activity itself. The confirm button saves the
 * bitmap taken from the overlay and closes with RESULT_OK. The rotate button works on the
 * inherited NewBitmap and shows the result in srcPic.
 */
package com.velvovia.yingzhi.test.clippicture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.widge.clippicture.ClipPictureBaseActivity;
import com.velvovia.yingzhi.widge.clippicture.ClipView;

@SuppressLint("ResourceAsColor") 
public class ClipPictureActivity extends ClipPictureBaseActivity implements View.OnClickListener {
    /**
     * 原始图片
     */
    private ImageView srcPic;
    /**
     * 确认按钮
     */
    private Button btn_ok;
    /**
     * 遮罩层
     */
    private ClipView clipview;

    Context context;


    private ImageView iv_rotateBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        context = this;
        findView();
        // Passing this as a touch listener compiles only because the inherited
        // ClipPictureBaseActivity type provides OnTouchListener, since this class declares only
        // OnClickListener.
        srcPic.setOnTouchListener(this);
        btn_ok.setOnClickListener(this);
        iv_rotateBtn.setOnClickListener(this);
        // 设置网格的宽度给默认图片ImageView在图片初始的时候
        zoomPicture(srcPic);
    }

    private void findView() {
        srcPic = (ImageView) this.findViewById(R.id.src_pic);
        btn_ok = (Button) this.findViewById(R.id.btn_ok);
        iv_rotateBtn = (ImageView) this.findViewById(R.id.iv_rotateBtn);
        clipview = (ClipView) this.findViewById(R.id.clipview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The save runs before setResult and finish, and the returned intent has no
                // extras, so the caller gets only RESULT_OK.
                saveBitmap(getBitmap(clipview), 100);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_rotateBtn:
                // Rotation is ignored while NewBitmap is still null.
                if (NewBitmap != null) {
                    // The result replaces NewBitmap, so each tap builds on the last rotated bitmap
                    // rather than the first one.
                    NewBitmap = rotatingImageView(90, NewBitmap);
                    srcPic.setImageBitmap(NewBitmap);
                }
                break;
            default:
                break;
        }
    }


}
