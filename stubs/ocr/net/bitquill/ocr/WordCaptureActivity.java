package net.bitquill.ocr;

/**
 * 替身：拍照识别页（相机 + OCR）是外部代码，这里没有相机，
 * 故拍照识别标签直接打开手工输入号码的专利查询页。
 */
public class WordCaptureActivity extends cn.org.ixravik.www.IxravikActivity {
}
