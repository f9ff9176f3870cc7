/*
 * Loads three Typeface objects from the application's font assets once, in the constructor, and
 * afterwards only hands them out through getters. Because the loaders call
 * MarkafoniApplication.getInstance(), an instance can only be built once that application object
 * is available. Each new instance reads the font files again.
 */
package com.obvevex.markafoni.model;

import android.graphics.Typeface;

import com.obvevex.markafoni.MarkafoniApplication;

public class ConstantTypeFaces {

    private Typeface  opensans, opensans_bold, pt_sans_web_bold;

    public ConstantTypeFaces(){
        setOpensans();
        setOpensans_bold();
        setPt_sans_web_bold();
    }

    public Typeface getOpensans_bold() {
        return opensans_bold;
    }

    private void setOpensans_bold() {
        this.opensans_bold = Typeface.createFromAsset(MarkafoniApplication.getInstance().getAssets(), "fonts/opensans_bold.ttf");
    }

    public Typeface getOpensans() {
        return opensans;
    }

    private void setOpensans() {
        this.opensans = Typeface.createFromAsset(MarkafoniApplication.getInstance().getAssets(), "fonts/opensans.ttf");
    }

    public Typeface getPt_sans_web_bold() {
        return pt_sans_web_bold;
    }

    private void setPt_sans_web_bold() {
        this.pt_sans_web_bold = Typeface.createFromAsset(MarkafoniApplication.getInstance().getAssets(), "fonts/pt_sans_web_bold.ttf");
    }
}
