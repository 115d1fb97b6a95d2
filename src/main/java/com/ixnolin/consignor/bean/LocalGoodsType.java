package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Table;

/**
 * 用户自己输入并保存在本地的货物类型
 */
@Table(name = "LocalGoodsType")
public class LocalGoodsType extends GoodsType {

}
