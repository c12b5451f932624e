package com.belmedor.custom.model;

/**
 * 线路详情的一个班次（shuttleBus!lxDetailList.php 的一项），字段同 YKTLineModel。
 */
public class LineDetailsModel extends YKTLineModel {
}
