package com.belmedor.custom.model;

/**
 * 招募中线路 - model（shuttleBus!queryZMOpenLine.php 的一项），字段同 YKTLineModel。
 */
public class ZMZLineModel extends YKTLineModel {
}
