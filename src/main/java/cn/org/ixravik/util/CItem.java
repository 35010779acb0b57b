package cn.org.ixravik.util;

/**
 * 下拉框选项：编号和显示文字，下拉框显示toString()
 */
public class CItem {
	private int ID;
	private String Value;

	public CItem(int id, String value) {
		ID = id;
		Value = value;
	}

	public int GetID() {
		return ID;
	}

	public String GetValue() {
		return Value;
	}

	@Override
	public String toString() {
		return Value;
	}
}
