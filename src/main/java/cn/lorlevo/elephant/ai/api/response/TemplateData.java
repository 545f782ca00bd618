package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TemplateData {

    private List<Template> templates = new ArrayList<>();

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }
}
