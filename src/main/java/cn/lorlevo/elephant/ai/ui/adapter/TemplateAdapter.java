/*
 * Turns a template string and its list of Arg entries into a form in which each Arg becomes one
 * row: a tag list of options for arg type 1, or a text field for any other type. Binding writes
 * user input straight back into the Arg objects. Selected option indexes arrive through the tag
 * layout's select listener, and text arrives through a TextWatcher, so the Arg list holds the
 * whole form state. findFirstInvalidIndex checks the required Args against that state. toString
 * fills the template by replacing each "{{i}}" with the answer of the Arg at index i.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.Arg;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Arg> args;

    public String template;

    public LayoutInflater inflater;

    public TemplateAdapter(Context context, List<Arg> args, String template) {
        this.inflater = LayoutInflater.from(context);
        this.args = args;
        this.template = template;
    }

    /**
     * Returns the index of the first required Arg left unanswered, or -1 when there is none; type
     * 1 fails on an empty selection set, type 0 on null or empty text, and Args of any other type
     * are never reported.
     */
    public int findFirstInvalidIndex() {
        for (int i = 0; i < args.size(); i++) {
            Arg arg = args.get(i);
            if (arg.isRequired()) {
                if ((arg.getArgType() == 1 && arg.getSelectedItem().isEmpty()) || (arg.getArgType() == 0 && TextUtils.isEmpty(arg.getText()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return args.size();
    }

    @Override
    public int getItemViewType(int position) {
        Arg arg = args.get(position);
        return arg.getArgType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Arg arg = args.get(position);
        if (holder instanceof TagViewHolder) {
            TagViewHolder tag = (TagViewHolder) holder;
            tag.prompt.setText(arg.getArgName());
            tag.requiredMark.setVisibility(arg.isRequired() ? View.VISIBLE : View.INVISIBLE);
            // A new TagAdapter is built on each bind, so the tag views are inflated again from the
            // Arg's current options.
            TagAdapter tagAdapter = new TagAdapter(arg.getOptions()) {

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (String) o);
                }

                // Selected tags get white text and unselected ones black.
                @Override
                public void onSelected(int position, View view) {
                    TextView tag = (TextView) view;
                    tag.setTextColor(Color.WHITE);
                }

                @Override
                public void unSelected(int position, View view) {
                    TextView tag = (TextView) view;
                    tag.setTextColor(Color.BLACK);
                }

                /**
                 * 创建一个View
                 */
                private View createTagView(FlowLayout parent, int position, String data) {
                    TextView tag = (TextView) TemplateAdapter.this.inflater.inflate(R.layout.item_template, parent, false);
                    tag.setBackgroundResource(R.drawable.sl_template);
                    tag.setText(data);
                    return tag;
                }
            };
            // The Arg's selection is shown again when a recycled holder is bound to it.
            tagAdapter.setSelectedList(arg.getSelectedItem());
            tag.tags.setAdapter(tagAdapter);
            // Caps how many options may be selected at once at the Arg's limit.
            tag.tags.setMaxSelectCount(arg.getLimit());
            // The layout hands over the whole set of selected option indexes on each change, and
            // that set replaces the Arg's selection, which toString and findFirstInvalidIndex then
            // read.
            tag.tags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set set) {
                    arg.setSelectedItem(set);
                }
            });
        } else {
            TextViewHolder text = (TextViewHolder) holder;
            text.prompt.setText(arg.getArgName());
            text.requiredMark.setVisibility(arg.isRequired() ? View.VISIBLE : View.INVISIBLE);
            // Equal min and max lines fix the field's height at the Arg's line count.
            text.editText.setMinLines(arg.getLine());
            text.editText.setMaxLines(arg.getLine());
            text.editText.setHint(arg.getHint() == null ? "" : arg.getHint());
            // Limits input to getLimit characters, replacing any filters set on an earlier bind.
            text.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(arg.getLimit())});
            // A recycled holder drops the watcher of the Arg it showed before and shows this Arg's
            // text.
            text.editText.removeTextChangedListener(text.watcher);
            // Setting the text before the new watcher is attached keeps this call from firing any
            // watcher; with the old one still attached, it would copy this Arg's text into the Arg
            // the holder showed before.
            text.editText.setText(arg.getText());
            // The new watcher is kept in the holder so the next bind can remove it; it copies the
            // whole text into the Arg on every change.
            text.editText.addTextChangedListener(text.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    arg.setText(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets the tag layout; every other type, 0 included, gets the text
        // layout, which matches the holder check in onBindViewHolder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_template_holder_list, parent, false);
            return new TemplateAdapter.TagViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_template_holder_text, parent, false);
            return new TemplateAdapter.TextViewHolder(view);
        }
    }

    /**
     * Every occurrence of "{{i}}" is replaced with the answer of the Arg at index i: for type 1
     * the chosen option strings joined by commas in the set's iteration order, otherwise the text,
     * with null giving an empty string. For example, template "About {{0}}: {{1}}", with Arg 0
     * text "cats" and Arg 1 options [short, long, funny] selected {0, 2}, gives "About cats:
     * short,funny" when the set iterates 0 then 2.
     */
    @Override
    public String toString() {
        String finalString = template;
        for (int i = 0; i < args.size(); i++) {
            Arg arg = args.get(i);
            if (arg.getArgType() == 1) {
                Set<Integer> selectedItem = arg.getSelectedItem();
                StringBuilder builder = new StringBuilder();
                for (Integer idx : selectedItem) {
                    // A comma goes before every item and substring(1) drops the leading one; an
                    // empty selection leaves the builder empty and yields an empty string.
                    builder.append(",");
                    builder.append(arg.getOptions().get(idx));
                }
                finalString = finalString.replace("{{" + i + "}}", builder.length() == 0 ? "" : builder.substring(1));
            } else {
                finalString = finalString.replace("{{" + i + "}}", arg.getText() == null ? "" : arg.getText());
            }
        }
        return finalString;
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView prompt;
        public TextView requiredMark;
        public TagFlowLayout tags;

        public TagViewHolder(View itemView) {
            super(itemView);
            prompt = itemView.findViewById(R.id.prompt);
            requiredMark = itemView.findViewById(R.id.require);
            tags = itemView.findViewById(R.id.items);
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView prompt;
        public TextView requiredMark;
        public EditText editText;
        /**
         * The watcher last attached to editText by onBindViewHolder; null until the first bind.
         */
        public TextWatcher watcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            prompt = itemView.findViewById(R.id.prompt);
            requiredMark = itemView.findViewById(R.id.require);
            editText = itemView.findViewById(R.id.edit_text);
        }
    }
}
