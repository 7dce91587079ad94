// Stand-in for com.youth.banner.Transformer (1.x banner, not served): names the page animations;
// this stand-in has only the default (no animation).
package com.youth.banner;

public class Transformer {
    public static final Class<?> Default = Transformer.class;
}
