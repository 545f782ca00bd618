package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.bean.SpinnerItem;

import java.util.List;

/**
 * Model spinner adapter. Each row shows the item name, and the VIP icon when the item asks for it.
 * The closed spinner and the drop-down use the same row layout.
 */
public class SpinnerItemAdapter extends ArrayAdapter<SpinnerItem> {

    public SpinnerItemAdapter(Activity activity, List<SpinnerItem> items) {
        super(activity, R.layout.item_spinner_chatgpt, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_chatgpt, parent, false);
        SpinnerItem item = getItem(position);
        TextView name = view.findViewById(R.id.text);
        ImageView icon = view.findViewById(R.id.vip_icon);
        name.setText(item.getItemName());
        icon.setVisibility(item.isDisplayIcon() ? View.VISIBLE : View.GONE);
        return view;
    }
}
