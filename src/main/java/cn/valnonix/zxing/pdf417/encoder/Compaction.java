package cn.valnonix.zxing.pdf417.encoder;

public enum Compaction {
  AUTO,
  TEXT,
  BYTE,
  NUMERIC
}
