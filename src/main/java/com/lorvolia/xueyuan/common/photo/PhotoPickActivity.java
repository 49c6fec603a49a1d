/*
 * Shows the device's photos in a three-column grid, with a camera cell first, and returns the
 * user's choice to the caller in one of two modes. In head mode, one photo (picked or newly shot)
 * goes to the system crop action at a square size. The cropped file is then scanned into the media
 * store and returned as a URI plus a path. In publish mode, the user marks paths up to a limit, in
 * the grid or in the preview screen, and the list comes back under EXTRA_OUTPUT. The view model
 * supplies the photo list once storage read permission is held, and imageFile carries the camera
 * or crop target file from the moment that activity starts until its result arrives.
 */
package com.lorvolia.xueyuan.common.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片
 * <br>
 * 在此页面仅选择照片，预览功能请见{@link PhotoPreviewActivity}
 */
public class PhotoPickActivity extends BaseActivity {

    /**
     * Intent extra that picks the mode; any value other than MODE_HEAD or MODE_PUBLISH makes
     * onCreate show a toast and finish.
     */
    public static final String EXTRA_MODE = "mode";
    public static final int MODE_HEAD = 1;
    public static final int MODE_PUBLISH = 2;

    /**
     * Edge length of the square crop output in head mode, passed as both outputX and outputY; a
     * negative value falls back to SIZE_DEFAULT.
     */
    public static final String EXTRA_SIZE = "size";
    public static final int SIZE_DEFAULT = 200;

    /**
     * Most paths publish mode lets the user mark. A negative value falls back to LIMIT_DEFAULT,
     * but 0 is kept and then blocks every mark and every camera shot.
     */
    public static final String EXTRA_LIMIT = "limit";
    public static final int LIMIT_DEFAULT = 9;

    /**
     * Result key: in publish mode it holds an ArrayList of picked paths, and in head mode the
     * cropped file's path, next to the URI set as data. The preview screen's result is read back
     * under the same key.
     */
    public static final String EXTRA_OUTPUT = "output";

    /**
     * Permission request codes and activity request codes arrive in separate callbacks, so both
     * using 0 does not collide.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 0;

    private static final int ACTIVITY_REQUEST_CAMERA = 0;
    private static final int ACTIVITY_REQUEST_CROP = 1;
    private static final int ACTIVITY_REQUEST_PREVIEW = 2;

    /**
     * Launch intent for head mode; the caller reads the result's data URI and the EXTRA_OUTPUT
     * path.
     */
    public static Intent getHeadModeIntent(Context context, int size) {
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_HEAD);
        intent.putExtra(EXTRA_SIZE, size);
        return intent;
    }

    /**
     * Launch intent for publish mode; the caller reads an ArrayList of paths under EXTRA_OUTPUT.
     */
    public static Intent getPublishModeIntent(Context context, int limit) {
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_PUBLISH);
        intent.putExtra(EXTRA_LIMIT, limit);
        return intent;
    }

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_action)
    TextView actionTV;
    @BindView(R.id.rv_photo)
    RecyclerView photoRV;

    private PhotoPickViewModel viewModel;
    private PhotoAdapter photoAdapter;
    /**
     * Set once in onCreate from EXTRA_MODE; every click and result handler branches on it.
     */
    private int mMode;
    private int mSize;
    private int mLimit;
    /**
     * Paths marked in publish mode, in the order they were marked. It stays null in head mode, so
     * each use of it is reached only in MODE_PUBLISH.
     */
    private ArrayList<String> mPicked;
    /**
     * File that the camera or crop action writes to. It is set just before that action starts and
     * cleared when its result is handled; a result that arrives while it is null is ignored.
     */
    private File imageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        ButterKnife.bind(this);

        titleTV.setText("选择照片");

        Intent intent = getIntent();
        // The default 0 matches neither mode, so a missing extra goes to the default branch.
        mMode = intent.getIntExtra(EXTRA_MODE, 0);
        switch (mMode) {
            case MODE_HEAD:
                mSize = intent.getIntExtra(EXTRA_SIZE, SIZE_DEFAULT);
                // Only negative sizes are replaced; 0 is passed to the crop action as is.
                if (mSize < 0) mSize = SIZE_DEFAULT;
                actionTV.setVisibility(View.GONE);
                break;
            case MODE_PUBLISH:
                mLimit = intent.getIntExtra(EXTRA_LIMIT, LIMIT_DEFAULT);
                if (mLimit < 0) mLimit = LIMIT_DEFAULT;
                // The argument is only a capacity: the list starts empty, so the action text first
                // shows 0 of the limit.
                mPicked = new ArrayList<>(mLimit);

                actionTV.setVisibility(View.VISIBLE);
                actionTV.setTextColor(getResources().getColor(R.color.selector_y_green));
                actionTV.setText(getString(R.string.pick_photo_ok, mPicked.size(), mLimit));
                break;
            default:
                showToast("未知选择模式：" + mMode, Toast.LENGTH_SHORT);
                // Returning here skips the grid setup and the permission request, because the
                // screen is closing.
                finish();
                return;
        }

        photoRV.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        photoRV.setLayoutManager(layoutManager);
        // The adapter starts empty; the list arrives through the observer below once loading
        // completes.
        photoAdapter = new PhotoAdapter(null);
        photoRV.setAdapter(photoAdapter);

        // The view model outlives configuration changes, so a list it already loaded is delivered
        // again to the new observer.
        viewModel = ViewModelProviders.of(this).get(PhotoPickViewModel.class);
        viewModel.livePhotoList.observe(this, photos -> photoAdapter.setPhotoList(photos));

        // Photos load right away when read permission is held; otherwise loading waits for
        // onRequestPermissionsResult.
        String[] denied = PermissionUtil.findDeniedPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        if (denied.length == 0) {
            viewModel.loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, denied, PERMISSION_REQUEST_STORAGE);
        }
    }

    /**
     * Back closes without setting a result; the action text returns the current picked list.
     */
    @OnClick({R.id.iv_back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_action:
                finishOnPickOK();
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                // If permission is refused, the grid keeps only the camera cell.
                if (PermissionUtil.verifyPermissionResults(permissions, grantResults)) {
                    viewModel.loadPhotos();
                } else {
                    showToast(getString(R.string.permission_denied, "存储"), Toast.LENGTH_SHORT);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case ACTIVITY_REQUEST_CAMERA:
                // A cancelled shot, or a result with no target file, ends here without a scan.
                if (resultCode != Activity.RESULT_OK || imageFile == null) return;
                String shotPath = imageFile.getAbsolutePath();
                // Cleared before the scan, whose callback runs on another thread. In MODE_HEAD
                // the callback later sets imageFile again to the crop target that
                // ACTIVITY_REQUEST_CROP checks.
                imageFile = null;
                // save photo
                MediaScannerConnection.scanFile(this,
                        new String[]{shotPath}, null,
                        (path, uri) -> {
                            // A null URI means the scan did not add the file to the media store.
                            if (uri == null) {
                                photoRV.post(() -> showToast("照片保存失败", Toast.LENGTH_SHORT));
                                return;
                            }
                            // Head mode crops the new shot into a second fresh file. Publish mode
                            // puts it at the top of the grid and counts its path as picked.
                            if (mMode == MODE_HEAD) {
                                imageFile = FileUtil.getFileInDCIM(null);
                                if (imageFile == null) {
                                    photoRV.post(() -> showToast("存储不可用", Toast.LENGTH_SHORT));
                                    return;
                                }
                                cropHeadPhoto(uri, FileUtil.getFileUriForFile(imageFile));
                            } else {
                                Photo photo = new Photo(ContentUris.parseId(uri), path, true);
                                // the scan callback is not on the main thread
                                photoRV.post(() -> {
                                    // The limit was checked before the camera started, so this add
                                    // does not check it again.
                                    photoAdapter.addNewPhoto(photo);
                                    mPicked.add(photo.path);
                                    actionTV.setText(getString(
                                            R.string.pick_photo_ok, mPicked.size(), mLimit));
                                });
                            }
                        });
                break;
            case ACTIVITY_REQUEST_CROP:
                // The scan callback sets the result and finishes. imageFile can be cleared right
                // after the scan starts, because its path has already been passed in.
                if (resultCode == Activity.RESULT_OK && imageFile != null) {
                    // save photo
                    MediaScannerConnection.scanFile(this,
                            new String[]{imageFile.getAbsolutePath()}, null,
                            (path, uri) -> {
                                if (uri == null) {
                                    photoRV.post(() -> showToast("照片保存失败", Toast.LENGTH_SHORT));
                                    return;
                                }
                                // The caller gets the media-store URI as data and the file path
                                // under EXTRA_OUTPUT.
                                Intent result = new Intent();
                                result.setData(uri);
                                result.putExtra(EXTRA_OUTPUT, path);
                                setResult(Activity.RESULT_OK, result);
                                finish();
                            });
                    imageFile = null;
                }
                break;
            case ACTIVITY_REQUEST_PREVIEW:
                // Without a returned path list, the current choice stays unchanged.
                if (data == null) break;
                ArrayList<String> picked = data.getStringArrayListExtra(EXTRA_OUTPUT);
                if (picked == null) break;
                // RESULT_OK adopts the preview's choice and stays on this screen.
                // RESULT_FIRST_USER adopts it and returns it to the caller at once. Any other code
                // keeps the current choice.
                if (resultCode == Activity.RESULT_OK) {
                    // Grid flags are rebuilt from the preview's list so that the checkmarks match
                    // it.
                    photoAdapter.refreshPickState(mPicked, picked);
                    mPicked = picked;
                    actionTV.setText(getString(
                            R.string.pick_photo_ok, mPicked.size(), mLimit));
                } else if (resultCode == RESULT_FIRST_USER) {
                    mPicked = picked;
                    finishOnPickOK();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requests a 1:1 crop scaled to mSize by mSize and saved as a JPEG at target, rather than
     * returned in the intent. If no crop handler exists, only a toast appears and imageFile stays
     * set.
     */
    private void cropHeadPhoto(Uri source, Uri target) {
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(source, "image/*");
        crop.putExtra("crop", true);
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        crop.putExtra("outputX", mSize);
        crop.putExtra("outputY", mSize);
        crop.putExtra("scale", true);
        crop.putExtra("noFaceDetection", true);
        crop.putExtra("return-data", false);
        crop.putExtra(MediaStore.EXTRA_OUTPUT, target);
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(crop, ACTIVITY_REQUEST_CROP);
        } catch (ActivityNotFoundException ae) {
            showToast("当前设备不支持裁剪图像", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns whatever mPicked holds, even an empty list. Only publish mode reaches here, because
     * the action text is hidden in head mode.
     */
    private void finishOnPickOK() {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_OUTPUT, mPicked);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Adapter position 0 is always the camera cell, and a position p greater than 0 shows
     * photoList[p - 1].
     */
    class PhotoAdapter extends RecyclerView.Adapter {

        static final int VIEW_TYPE_CAMERA = 0;
        static final int VIEW_TYPE_PHOTO = 1;

        private List<Photo> photoList;

        PhotoAdapter(List<Photo> photoList) {
            // A null argument becomes an empty list, so later clear and add calls have a list to
            // work on.
            this.photoList = (photoList == null) ? new ArrayList<>() : photoList;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0) ? VIEW_TYPE_CAMERA : VIEW_TYPE_PHOTO;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_CAMERA) {
                View view = inflater.inflate(R.layout.rv_header_camera, parent, false);
                return new CameraHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_rv_photo, parent, false);
                return new PhotoHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The camera cell refuses at the publish limit, then creates a target file and starts
            // the camera with that file's URI as the output.
            if (position == 0) {
                viewHolder.itemView.setOnClickListener(v -> {
                    if (mMode == MODE_PUBLISH && mPicked.size() >= mLimit) {
                        showToast(getString(R.string.pick_photo_limit, mLimit), Toast.LENGTH_SHORT);
                        return;
                    }
                    imageFile = FileUtil.getFileInDCIM(null);
                    if (imageFile == null) {
                        showToast("存储不可用", Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent intent =
                            new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileUtil.getUriForFile(PhotoPickActivity.this, imageFile));
                    startActivityForResult(intent, ACTIVITY_REQUEST_CAMERA);
                });
            } else {
                // Offset by one for the camera cell, so for example position 1 shows photoList[0].
                Photo photo = photoList.get(position - 1);
                PhotoHolder holder = (PhotoHolder) viewHolder;
                holder.itemView.setOnClickListener(v -> {
                    // In head mode, a tap crops this photo straight away. In publish mode, it
                    // opens the preview at this photo with the full path list and the current
                    // marks.
                    if (mMode == MODE_HEAD) {
                        // 选择头像，设置源文件和发送请求
                        final Uri source = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.id);
                        imageFile = FileUtil.getFileInDCIM(null);
                        if (imageFile == null) {
                            showToast("存储不可用", Toast.LENGTH_SHORT);
                            return;
                        }
                        cropHeadPhoto(source, FileUtil.getFileUriForFile(imageFile));
                    } else {
                        ArrayList<String> paths = getPhotoPaths();
                        // Converts the holder's current adapter position (a camera shot inserted
                        // since the bind shifts it) to an index into paths. For example, position
                        // 3 gives index 2.
                        int index = getPhotoIndex(holder.getAdapterPosition());
                        Intent intent = PhotoPreviewActivity.getPickModeIntent(
                                PhotoPickActivity.this, paths, index, mPicked, mLimit);
                        startActivityForResult(intent, ACTIVITY_REQUEST_PREVIEW);
                    }
                });
                Glide.with(holder.photoIV)
                        .load(photo.path)
                        .centerCrop()
                        .placeholder(R.mipmap.pic_default)
                        .error(R.mipmap.pic_error)
                        .into(holder.photoIV);
                // Head mode hides the mark; publish mode shows it selected according to
                // photo.picked.
                if (mMode == MODE_HEAD) {
                    holder.pickIV.setVisibility(View.GONE);
                } else {
                    holder.pickIV.setVisibility(View.VISIBLE);
                    holder.pickIV.setSelected(photo.picked);
                    // Tapping the mark toggles it without opening the preview. Marking is refused
                    // at the limit, while unmarking always goes through, and both keep
                    // photo.picked, mPicked and the count text in step.
                    holder.pickIV.setOnClickListener(v -> {
                        if (mMode != MODE_PUBLISH) return;
                        if (v.isSelected()) {
                            photo.picked = false;
                            // remove(Object) drops the first entry equal to this path.
                            mPicked.remove(photo.path);
                            v.setSelected(false);
                            actionTV.setText(getString(
                                    R.string.pick_photo_ok, mPicked.size(), mLimit));
                        } else {
                            if (mPicked.size() >= mLimit) {
                                showToast(getString(R.string.pick_photo_limit, mLimit), Toast.LENGTH_SHORT);
                                return;
                            }
                            photo.picked = true;
                            mPicked.add(photo.path);
                            v.setSelected(true);
                            actionTV.setText(getString(
                                    R.string.pick_photo_ok, mPicked.size(), mLimit));
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Plus one for the camera cell, so an empty list still shows that cell.
            return (1 + photoList.size());
        }

        /* package */ void setPhotoList(List<Photo> photoList) {
            // Copies the given photos into the adapter's own list instead of keeping the caller's
            // list.
            this.photoList.clear();
            if (photoList != null) this.photoList.addAll(photoList);
            notifyDataSetChanged();
        }

        /* package */ int getPhotoIndex(int position) {
            int index = position - 1;
            // Positions outside the photos, including 0 for the camera cell, give -1.
            if (index < 0 || index >= photoList.size()) index = -1;
            return index;
        }

        /* package */ void addNewPhoto(Photo newPhoto) {
            if (newPhoto == null) return;
            // The photo goes first in the list, which is adapter position 1, just after the camera
            // cell.
            photoList.add(0, newPhoto);
            notifyItemInserted(1);
        }

        /* package */ ArrayList<String> getPhotoPaths() {
            // Paths come in grid order, so an index from getPhotoIndex points at the same photo
            // here.
            ArrayList<String> result = new ArrayList<>(photoList.size());
            for (Photo photo : photoList) {
                result.add(photo.path);
            }
            return result;
        }

        /**
         * 刷新图片选择状态
         * @param src 刷新状态之前已选择的图片路径列表
         * @param dst 刷新状态之后已选择的图片路径列表
         */
        void refreshPickState(List<String> src, List<String> dst) {
            // Each flag becomes whether dst contains the photo's path, a linear search per photo;
            // the whole grid is then redrawn.
            for (Photo photo : photoList) {
                photo.picked = dst.contains(photo.path);
            }
            notifyDataSetChanged();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_photo)
            ImageView photoIV;
            @BindView(R.id.iv_pick)
            ImageView pickIV;
            PhotoHolder(@NonNull View itemView) {
                super(itemView);
                // Fills photoIV and pickIV from the cell layout.
                ButterKnife.bind(this, itemView);
            }
        }

        class CameraHolder extends RecyclerView.ViewHolder {
            /**
             * A holder with no bound views; its click listener is set in onBindViewHolder.
             */
            CameraHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

    }

}
