/*
 * Manages a grid of picked images. A Builder wires a RecyclerView and its adapter and installs a
 * touch listener that either opens a camera/gallery chooser or removes an image. It then returns
 * an AlbumManager that holds the same path list. The picker is launched with request code 4369,
 * and the host activity passes its onActivityResult arguments to the static handResult. handResult
 * appends the chosen file paths, compressed when needed, to the list and refreshes the adapter.
 */
package com.ys.ysm.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.ys.commontools.tools.dialog.SelectDialog;
import com.ys.ysm.R;
import com.ys.ysm.albumadepter.BaseRecyclerViewAdapter;
import com.ys.ysm.onlistener.RecyclerItemClickListener;
import com.ys.ysm.tool.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册管理
 */
public class AlbumManager {
    private BaseRecyclerViewAdapter baseRecyclerViewAdapter;
    private RecyclerView recyclerView;
    private ImagePicker imagePicker;
    private int albumMax = 9;
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is
     * discarded.
     */
    private ArrayList<String> AlbumList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private RecyclerItemClickListener recyclerItemClickListener;


    /**
     * The path list is stored by reference, so additions made through handResult or removals made
     * by the click handler are seen here.
     */
    public AlbumManager(BaseRecyclerViewAdapter baseRecyclerViewAdapter, RecyclerView recyclerView, ImagePicker imagePicker, int albumMax, ArrayList<String> list, LinearLayoutManager linearLayoutManager, RecyclerItemClickListener recyclerListener) {
        this.baseRecyclerViewAdapter = baseRecyclerViewAdapter;
        this.recyclerView = recyclerView;
        this.imagePicker = imagePicker;
        this.albumMax = albumMax;
        AlbumList = list;
        this.linearLayoutManager = linearLayoutManager;
        this.recyclerItemClickListener = recyclerListener;
    }

    /**
     * 处理选择图片的结果
     *
     * @param data
     * @param requestCode
     * @param resultCode
     */
    public static void handResult(BaseRecyclerViewAdapter baseRecyclerViewAdapter, List<String> albumList, int requestCode, int resultCode, Intent data) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<?> result = (ArrayList<?>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Proceeds only for a non-empty result coming back from the request code the
                // builder uses when it launches ImageGridActivity.
                if (result != null && result.size() > 0 && requestCode == 4369) {
                    ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (imageItems != null) {
                        for (ImageItem imageItem : imageItems) {
                            // 小于500的图片和gif图片直接使用，其余图片压缩后使用
                            if (FileUtil.getFileSize(imageItem.path) < 500) {
                                albumList.add(imageItem.path);
                            } else {
                                if (imageItem.path.contains(".gif")) {
                                    albumList.add(imageItem.path);
                                } else {
                                    // A compressed image is added by the compressed file's path,
                                    // not by the original path.
                                    File file = CompressHelper.getDefault(BaseApplication.context).compressToFile(new File(imageItem.path));
                                    albumList.add(file.getAbsolutePath());
                                }
                            }
                        }
                    }
                    // Refreshes the adapter once, after the whole batch has been appended.
                    baseRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public static class Builder {
        private BaseRecyclerViewAdapter baseRecyclerViewAdapter;
        private RecyclerView recyclerView;
        private ImagePicker imagePicker;
        private int albumMax = 9;
        private LinearLayoutManager linearLayoutManager;
        private RecyclerItemClickListener recyclerItemClickListener;
        private Context context;
        /**
         * Any non-null type makes the grid read-only, because item clicks return before doing
         * anything.
         */
        private String type;
        private ArrayList<String> AlbumList = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBaseRecyclerViewAdapter(BaseRecyclerViewAdapter baseRecyclerViewAdapter) {
            this.baseRecyclerViewAdapter = baseRecyclerViewAdapter;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        public Builder setAlbumMax(int albumMax) {
            this.albumMax = albumMax;
            return this;
        }

        public Builder setAlbumList(ArrayList<String> albumMax) {
            this.AlbumList = albumMax;
            return this;
        }

        public Builder setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
            return this;
        }

        /**
         * The handler reads the builder's fields when a click happens, so setter values at that
         * time apply. A click on an item of view type 1 opens the camera/gallery dialog, and a
         * click on any other item removes that image.
         */
        RecyclerItemClickListener recyclerOnItemClickListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (type != null) {
                    return;
                }
                // The builder's picker gets the full maximum here, then the chosen dialog option
                // sets the shared picker instance to the remaining room.
                imagePicker.setSelectLimit(albumMax);
                imagePicker.setMultiMode(true);
                int itemType = baseRecyclerViewAdapter.getItemViewType(position);
                // 类型1为添加图片的条目
                if (itemType == 1) {
                    List<String> mList = new ArrayList<>();
                    mList.add("拍照");
                    mList.add("相册");
                    showDialog(context, (dialog, itemView, which, id) -> {
                        switch (which) {
                            case 0:
                                // Limits the selection to the free slots: with albumMax 9 and 3
                                // paths already in AlbumList, at most 6 can be picked.
                                ImagePicker.getInstance().setSelectLimit(albumMax - AlbumList.size());
                                Intent intent0 = new Intent(context, ImageGridActivity.class);
                                // The TAKE extra is what separates the camera option from the
                                // gallery option; both use request code 4369, so handResult
                                // accepts either.
                                intent0.putExtra("TAKE", true);
                                ((Activity) context).startActivityForResult(intent0, 4369);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(albumMax - AlbumList.size());
                                Intent intent1 = new Intent(context, ImageGridActivity.class);
                                ((Activity) context).startActivityForResult(intent1, 4369); // 打开相册
                                break;
                            default:
                                break;
                        }
                    }, mList);
                } else {
                    // The adapter position is used directly as the index into AlbumList, so the
                    // positions of removable items must match list indices.
                    AlbumList.remove(position);
                    baseRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });

        /**
         * recyclerView and baseRecyclerViewAdapter must be set before this call, because both are
         * used directly.
         */
        public AlbumManager create() {
            AlbumManager albumManager = new AlbumManager(baseRecyclerViewAdapter, recyclerView, imagePicker, albumMax, AlbumList, linearLayoutManager, recyclerOnItemClickListener);
            // The RecyclerView gets a new four-column vertical grid; the LinearLayoutManager given
            // to the builder is only passed on to the AlbumManager.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(baseRecyclerViewAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            // Registers the same listener instance that was handed to the AlbumManager.
            recyclerView.addOnItemTouchListener(recyclerOnItemClickListener);
            return albumManager;
        }

        /**
         * 显示 Dialog
         */
        private SelectDialog showDialog(Context context, SelectDialog.SelectDialogListener listener, List<String> names) {
            SelectDialog dialog = new SelectDialog((Activity) context, R.style.transparentFrameWindowStyle,
                    listener, names);
            // The dialog is shown only while the activity is not finishing, but it is returned in
            // either case.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }

}
