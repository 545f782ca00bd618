/*
 * Base for the app's fragments that fixes the order of setup. onCreateView inflates getLayoutId(),
 * then calls initData, initViews and initListeners in that order, and onViewCreated calls
 * onViewReady once the view exists. onCreate applies the language from SettingsStore to the
 * resources and reads the user token from UserStore, so both are set before any of these hooks
 * run.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.sku.SettingsStore;
import app.sku.UserStore;

import java.util.Locale;

public abstract class BaseFragment extends Fragment {
    public AppCompatActivity activity;
    public String token;
    public String language;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the language chosen in the app settings to this fragment's resources
        language = SettingsStore.getLanguageFromContext(getContext());
        Locale locale;
        // Maps settings codes to locales. A null or unmatched code falls back to English, and es,
        // pt and nl are built from the bare language code with no country.
        if ("cn".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("tw".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("de".equals(language)) {
            locale = Locale.GERMANY;
        } else if ("fr".equals(language)) {
            locale = Locale.FRENCH;
        } else if ("ja".equals(language)) {
            locale = Locale.JAPANESE;
        } else if ("ko".equals(language)) {
            locale = Locale.KOREAN;
        } else if ("es".equals(language)) {
            locale = new Locale("es");
        } else if ("it".equals(language)) {
            locale = Locale.ITALIAN;
        } else if ("pt".equals(language)) {
            locale = new Locale("pt");
        } else if ("nl".equals(language)) {
            locale = new Locale("nl");
        } else {
            locale = Locale.ENGLISH;
        }

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // The configuration object is changed in place and pushed back into these resources, so
        // strings loaded through them afterwards use the chosen locale.
        conf.setLocale(locale);
        resources.updateConfiguration(conf, dm);

        // The token is read once per onCreate, so a later login or logout is not seen by this
        // instance.
        token = UserStore.getToken();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initData();
        initViews(view, savedInstanceState);
        initListeners(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    public void initData() {
    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    public void initListeners(View view) {

    }

    public void onViewReady() {
    }
}
