package com.fendelix.chat.data.model.discover;

import android.graphics.Typeface;
import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * The saved discover tabs, and the grid and typefaces HomeTabLayout lays them out with.
 */
public class TabConfig implements Serializable {

    @JSONField(name = "languageInfos")
    public List<LanguageInfo> languageInfos;

    public int rows = 2;
    public int columns = 4;
    
    @JSONField(serialize = false, deserialize = false)
    public Typeface normalTypeface;

    @JSONField(serialize = false, deserialize = false)
    public Typeface selectedTypeface;
}
