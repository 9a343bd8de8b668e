/*
 * Describes one in-app purchase offer: product id, display name, explanatory text, button label
 * and a best-bargain flag. The main method builds three sample offers, serializes the list to JSON
 * with JacksonUtil, prints it, then parses that text back and prints the result.
 */
package com.norvavel.bwplus.user.vo;

import com.norvavel.bwplus.common.util.JacksonUtil;
import lombok.Data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString used below.
 */
@Data
public class InappProduct {

    private String productId;
    private String name;
    private String explain;
    private String button;
    /**
     * Boxed, so it can be null when absent from parsed JSON.
     */
    private Boolean bestBargain;

    public static void main(final String[] args) throws IOException {
        final List<InappProduct> list = new ArrayList<>();

        InappProduct inapp = new InappProduct();
        inapp.setButton("立即訂閱");
        inapp.setName("月訂方案");
        inapp.setProductId("bwplus_archive_1m");
        inapp.setExplain("");
        inapp.setBestBargain(false);

        list.add(inapp);

        // A fresh instance is needed because the list stores references; resetting the old object
        // would make every entry the same offer.
        inapp = new InappProduct();
        inapp.setButton("立即訂閱");
        inapp.setName("季訂方案");
        inapp.setProductId("bwplus_archive_3m");
        inapp.setExplain("平均每月只要260元");
        inapp.setBestBargain(false);

        list.add(inapp);

        inapp = new InappProduct();
        inapp.setButton("立即訂閱");
        inapp.setName("年訂方案");
        inapp.setProductId("bwplus_archive_12m");
        inapp.setExplain("平均每月只要249元");
        inapp.setBestBargain(true);

        list.add(inapp);


        final String s = JacksonUtil.toJson(list);
        System.out.println( s );

        final List<InappProduct> list1 = JacksonUtil.parseJson(s, List.class);
        System.out.println( list1 );
    }
}
