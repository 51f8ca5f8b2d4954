package com.bradavia.dianyungou.bean;

import org.litepal.crud.DataSupport;

/**
 * 模块类别
 */
public class ModularCls extends DataSupport {
}
