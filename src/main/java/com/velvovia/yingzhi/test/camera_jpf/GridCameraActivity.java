/*
 * Lets the user build a grid of images, add new ones by camera or through a local picker, and
 * gather upload paths for them. Tapping the grid cell whose position equals Bimp.bmp's size opens
 * a popup with camera, pick and cancel buttons; any other cell opens PhotoActivity. A camera shot
 * goes to a timestamped file whose path is held in path until onActivityResult appends it to the
 * static Bimp.drr list. onRestart and that result both refresh the grid through adapter.update(),
 * and onDestroy empties the static lists.
 */
package com.velvovia.yingzhi.test.camera_jpf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.widge.headportrait_jpf.Bimp;
import com.velvovia.yingzhi.widge.headportrait_jpf.FileUtils;
import com.velvovia.yingzhi.widge.headportrait_jpf.GridAdapter;
import com.velvovia.yingzhi.widge.headportrait_jpf.PhotoActivity;
import com.velvovia.yingzhi.widge.headportrait_jpf.TestPicActivity;

import java.io.File;
import java.util.ArrayList;

public class GridCameraActivity extends Activity implements View.OnClickListener, PopupWindow.OnDismissListener {


    /**
     * The load button fills this with one path per drr entry. A second tap appends the same paths
     * again, and the list is cleared in onDestroy.
     */
    private ArrayList<String> list_bitmap_path_upload = new ArrayList<String>();

    GridView gridview_send_image;

    private PopupWindow myWindow;
    private LinearLayout myView;
    private RelativeLayout pop_menu_background;
    private LinearLayout top_layout;

    // Request code for the camera intent
    private final static int TAKE_PICTURE = 0;

    /**
     * Holds the target file of the latest camera shot from startCamera until onActivityResult, and
     * is empty before any shot.
     */
    private String path = "";

    private GridAdapter adapter;

    private Button btn_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_camera_more);
        gridview_send_image = (GridView) findViewById(R.id.gridview_send_image);
        pop_menu_background = (RelativeLayout) findViewById(R.id.send_menu_background);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        btn_load = (Button) findViewById(R.id.btn_load);
        btn_load.setOnClickListener(this);
        initView();
    }

    private void initView() {
        adapter = new GridAdapter(this);
        adapter.update();
        gridview_send_image.setAdapter(adapter);
        gridview_send_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three entries in Bimp.bmp, positions 0 to 2 open a preview and position 3
                // opens the popup.
                if (position == Bimp.bmp.size()) {
                    shotSelectImages();
                } else {
                    // Preview the tapped image
                    Intent intent = new Intent(GridCameraActivity.this, PhotoActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped position is passed to PhotoActivity under the key "ID".
                    bundle.putInt("ID", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the popup for taking a photo or picking local images.
     */
    public void shotSelectImages() {
        // Each call inflates a new view and popup, and myWindow refers to the latest one.
        myView = (LinearLayout) LayoutInflater.from(GridCameraActivity.this).inflate(R.layout.select_images_from_local, null);

        myView.findViewById(R.id.btn_paizhao).setOnClickListener(this);
        myView.findViewById(R.id.btn_select_pic).setOnClickListener(this);
        myView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        // The popup is focusable, so it takes key events such as back while it is open.
        myWindow = new PopupWindow(myView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        myWindow.setAnimationStyle(R.style.AnimationPopup);
        myWindow.setOutsideTouchable(true);
        // A background is needed so touches outside dismiss the popup
        myWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is placed at the bottom of the window that holds top_layout, with no offset.
        myWindow.showAtLocation(top_layout, Gravity.BOTTOM, 0, 0);
        myWindow.setOnDismissListener(this);
        Animation animation = AnimationUtils.loadAnimation(GridCameraActivity.this, R.anim.slide_in_from_bottom);
        myView.startAnimation(animation);
        // This overlay stays visible until onDismiss hides it.
        pop_menu_background.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The three popup buttons exist only after shotSelectImages has run, so myWindow is set
        // whenever they are tapped. Dismissing the popup also fires onDismiss.
        switch (v.getId()) {
            case R.id.btn_cancle:
                myWindow.dismiss();
                break;
            case R.id.btn_paizhao:
                myWindow.dismiss();
                startCamera();
                break;
            case R.id.btn_select_pic:
                myWindow.dismiss();

                // The picker opens only while external storage is mounted; otherwise the tap just
                // closes the popup.
                if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED))
                {
                    Intent intentFromGallery = new Intent(GridCameraActivity.this, TestPicActivity.class);
                    startActivity(intentFromGallery);
                }
                break;
            case R.id.btn_load:
                // Each drr entry becomes FileUtils.SDPATH plus its file name without the
                // extension, plus ".JPEG": "/x/myimage/123.jpg" gives "123". Every entry needs a
                // '.' after its last '/', otherwise substring throws.
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    String name = Bimp.drr.get(i).substring(
                            Bimp.drr.get(i).lastIndexOf("/") + 1,
                            Bimp.drr.get(i).lastIndexOf("."));
                    Log.e("das", "path--------" + FileUtils.SDPATH + name + ".JPEG");
                    list_bitmap_path_upload.add(FileUtils.SDPATH + name + ".JPEG");
                }
                break;
        }
    }

    /***
     * Starts the camera, saving the photo to a timestamped file on external storage.
     */
    private void startCamera() {
        // Without mounted external storage, a toast is shown and no camera is started.
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED))
        {
            try {
                File file_sys = new File(Environment.getExternalStorageDirectory() + "/myimage/");
                if (!file_sys.exists()) {
                    file_sys.mkdirs();
                }
                // The current time in milliseconds names the file, so each shot gets a new file in
                // myimage.
                File file = new File(file_sys, String.valueOf(System.currentTimeMillis()) + ".jpg");
                // The path is kept because onActivityResult receives only codes and an intent, not
                // the file location.
                path = file.getPath();
                Uri imageUri = Uri.fromFile(file);
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera app write to this file, so onActivityResult does
                // not read the returned intent.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    // Adds the captured photo to drr if the limit isn't reached yet
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Cancelled shots are dropped, and DadaApplication.pic_numbers caps how many
                // images drr can hold.
                if (Bimp.drr.size() < DadaApplication.pic_numbers && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    // onRestart has already run before this result, so the grid loads the new
                    // photo here.
                    adapter.update();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss() {
        // The overlay is hidden however the popup closes, whether by a button, an outside touch or
        // back.
        pop_menu_background.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The grid is refreshed each time the activity comes back from another screen, such as the
        // picker or the preview.
        if (adapter != null) {
            adapter.update();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Bimp lists and Bimp.max are static, so without this reset the next visit would start
        // with this visit's images.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        list_bitmap_path_upload.clear();
        Bimp.max = 0;
        if (gridview_send_image != null) {
            // Detaching the adapter and dropping the reference leaves the grid with no adapter
            // after destruction.
            gridview_send_image.setAdapter(null);
        }
        adapter = null;
    }
}
