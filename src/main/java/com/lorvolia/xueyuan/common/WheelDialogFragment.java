/*
 * Presents a scrolling wheel of strings in a dialog and reports the item the user confirms.
 * newInstance stores the title, items, loop flag and start position in the fragment arguments, and
 * onCreateView reads them back to set up a CenterLayoutManager, a WheelAdapter and the center
 * mask. On OK, onClick dismisses the dialog. It then takes the selected index from the layout
 * manager and the matching string from the adapter, and passes both to the host. The host is
 * reached only if the context given to onAttach implements WheelListener; otherwise confirming
 * simply closes the dialog.
 */
package com.lorvolia.xueyuan.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BottomDialogFragment;
import com.lorvolia.xueyuan.common.custom.CenterLayoutManager;
import com.lorvolia.xueyuan.common.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelDialogFragment extends BottomDialogFragment {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_INPUT = "input";
    public static final String EXTRA_LOOP = "loop";
    public static final String EXTRA_POSITION = "position";
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.rv_wheel)
    RecyclerView wheelRV;
    @BindView(R.id.v_mask)
    CenterLayoutManager.CenterLockMask centerLockMask;

    /**
     * Both are created in onCreateView and read in onClick. They stay null when the fragment has
     * no arguments.
     */
    private CenterLayoutManager mCenterLayoutManager;
    private WheelAdapter mWheelAdapter;
    /**
     * Set only in onAttach. It stays null when the attaching context does not implement
     * WheelListener.
     */
    private WheelListener mListener;

    public interface WheelListener {
        /**
         * @param position from 0
         */
        void onWheelItemSelected(int position, String value);
    }

    /**
     * The values go into the arguments Bundle, so they are restored when the fragment is
     * recreated. position is the index first scrolled to; for example, 3 starts the wheel at the
     * fourth item.
     */
    public static WheelDialogFragment newInstance(String title,
                                                  ArrayList<String> input,
                                                  boolean loop,
                                                  int position) {

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putStringArrayList(EXTRA_INPUT, input);
        args.putBoolean(EXTRA_LOOP, loop);
        args.putInt(EXTRA_POSITION, position);
        WheelDialogFragment fragment = new WheelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the context is checked; a parent fragment that implements WheelListener is not
        // picked up.
        if (context instanceof WheelListener) {
            mListener = (WheelListener)context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wheel, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Without arguments, the inflated and bound layout is discarded in favour of the
        // superclass's view, and the layout manager and adapter are never created.
        if (args == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        String title = args.getString(EXTRA_TITLE);
        ArrayList<String> input = args.getStringArrayList(EXTRA_INPUT);
        boolean loop = args.getBoolean(EXTRA_LOOP);
        // Missing keys give a null title and list, loop false and position 0.
        int position = args.getInt(EXTRA_POSITION);

        // A title that TextUtil.isEmpty rejects is hidden entirely instead of leaving an empty
        // header.
        if (TextUtil.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        wheelRV.setHasFixedSize(true);
        mCenterLayoutManager = new CenterLayoutManager(getActivity(), RecyclerView.VERTICAL, loop);

        wheelRV.setLayoutManager(mCenterLayoutManager);
        // A null list is replaced by an empty one inside the adapter, so the wheel shows no rows.
        mWheelAdapter = new WheelAdapter(input);
        wheelRV.setAdapter(mWheelAdapter);
        // Without this call the wheel would open at index 0 regardless of the requested position.
        wheelRV.scrollToPosition(position);

        centerLockMask.setLineWidth(3);
        centerLockMask.setLineColor(getResources().getColor(R.color.selector_y_green));
        centerLockMask.clampCenter(wheelRV);

        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onClick(View view) {
        // The listener is still called after dismiss, because the layout manager and adapter
        // remain referenced by this fragment.
        dismiss();
        if (mListener == null) {
            return;
        }

        int selection = mCenterLayoutManager.getSelection();
        // getItem returns null for an index outside the list, so the listener can receive a null
        // value, for example when the list is empty.
        String pickedItem = mWheelAdapter.getItem(selection);

        mListener.onWheelItemSelected(selection, pickedItem);
    }

    class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.TextHolder> {

        private List<String> dataList;

        /**
         * A non-null list is used as given, not copied, so later changes to it by the caller show
         * up in the adapter.
         */
        public WheelAdapter(List<String> dataList) {
            if (dataList == null) {
                this.dataList = new ArrayList<>();
                return;
            }
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_wheel, parent, false);
            return new TextHolder(textView);
        }

        /**
         * The cast requires the root of item_rv_wheel to be a TextView; any other root throws
         * ClassCastException here.
         */
        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            ((TextView)holder.itemView).setText(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Bounds-checked lookup: with 5 items, positions 0 to 4 return a string, while -1 or 5
         * return null.
         */
        String getItem(int position) {
            if (position < 0 || position >= dataList.size()) {
                return null;
            }

            return dataList.get(position);
        }

        /**
         * Adds nothing to ViewHolder; the item view itself is the TextView that gets filled in.
         */
        class TextHolder extends RecyclerView.ViewHolder {

            public TextHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
