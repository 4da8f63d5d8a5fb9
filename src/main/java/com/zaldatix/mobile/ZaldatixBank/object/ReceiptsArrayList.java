/*
 * An ArrayList of Receipt whose Jackson output carries a "class" property naming its Java class,
 * so it can be deserialized back to this type.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ob.ws.dom.Receipt;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
public class ReceiptsArrayList extends ArrayList<Receipt> {

    public ReceiptsArrayList() {
        super();
    }

    public ReceiptsArrayList(List<Receipt> list) {
        // Copies the elements of list by reference, and a null list throws NullPointerException.
        this.clear();
        this.addAll(list);
    }
}
