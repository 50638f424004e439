/*
 * Tags a chat list row with a view type so that a multi-type adapter can call getItemType to
 * choose the row's layout.
 */
package com.ixlevia.skqili.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatBean implements MultiItemEntity {
     /**
      * Pass TIME, LEFT or RIGHT, because the constructor stores any int without checking it.
      */
     public static final int TIME = 0;
     public static final int LEFT = 1;
     public static final int RIGHT = 2;

     private int itemType;

     public ChatBean(int itemType) {
          this.itemType = itemType;
     }

     @Override
     public int getItemType() {
          return itemType;
     }
}
