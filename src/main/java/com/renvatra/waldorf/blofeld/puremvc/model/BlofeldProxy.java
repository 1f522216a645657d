/*
 * Holds the current theme and uses Gson to turn its synth-specific JSON into a BlofeldThemeBean,
 * parsing on first use and caching the result.
 */
package com.renvatra.waldorf.blofeld.puremvc.model;

import com.google.gson.Gson;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.waldorf.blofeld.ui.BlofeldThemeBean;

import java.util.Objects;

public class BlofeldProxy extends AbstractProxy {

    private ThemeBean themeBean;
    private BlofeldThemeBean blofeldThemeBean;

    public BlofeldThemeBean getBlofeldThemeBean() {
        Gson gson = new Gson();

        // Parsed only once, because setThemeBean does not clear this cache and a later theme keeps
        // the first parsed bean; themeBean must be set before the first call.
        if (blofeldThemeBean == null) {
            blofeldThemeBean = gson.fromJson(themeBean.getSynthSpecificJson(), BlofeldThemeBean.class);
        }

        // Throws NullPointerException when the JSON yields no object.
        return Objects.requireNonNull(blofeldThemeBean);
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }
}
