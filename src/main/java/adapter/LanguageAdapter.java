package adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import cn.lorlevo.elephant.ai.R;

import java.util.List;

/**
 * Target-language spinner adapter over plain language names. Not ui.adapter.LanguageAdapter,
 * which is the RecyclerView list of app languages.
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    public LanguageAdapter(Activity activity, List<String> languages) {
        super(activity, R.layout.item_spinner_language, languages);
        setDropDownViewResource(R.layout.item_spinner_language);
    }
}
