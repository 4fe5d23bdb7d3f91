/*
 * Carries one record of thirty values, all set in one call to the constructor. Each value is read
 * and written through a plain getter and setter with no checks or derived values. Most fields are
 * strings, prices and times included, so formatting and parsing are left to callers. state,
 * payState, isPj and js are int codes whose values this class does not interpret.
 */
package com.galdenia.beans;

/**
 * 订单实体类
 */
public class DingBean {
	
	private String did;
	private int state;
	/**
	 * The "" and 0 initializers are replaced by the only constructor, which assigns every field. A
	 * null argument therefore leaves its field null rather than empty.
	 */
	private String dingHao = "";
	private String startTime = "";
	private String qjTime = "";
	private String facTime = "";
	private String qjrName = "";
	private String qjrPhone = "";
	private String yPrice = "";
	private String nPrice = "";
	private String washType;
	private int js = 0;
	private int payState = 0;
	private int isPj;
	private String endTime;
	private String kind;
	private String add;
	private String timeval;
	private String date;
	private String yyPhone;
	private String yyName;
	private String bz;
	private String ywyid;
	private String label;
	private String con;
	private String inte;
	/**
	 * These four strings are declared together, and the constructor takes them as its last four
	 * parameters in this order.
	 */
	private String uid,paiTime,washFinishTime,quAgainTime;

	/**
	 * All thirty parameters are positional and 26 of them are Strings, so swapping two string
	 * arguments still compiles. The parameter order follows the field declarations above exactly,
	 * so keep callers matched to that order.
	 */
	public DingBean(String did, int state, String dingHao, String startTime, String qjTime, String facTime, String qjrName, String qjrPhone, String yPrice, String nPrice, String washType, int js, int payState, int isPj, String endTime, String kind, String add, String timeval, String date, String yyPhone, String yyName, String bz, String ywyid, String label, String con, String inte,String uid,
					String paiTime,String washFinishTime,String quAgainTime) {
		this.did = did;
		this.state = state;
		this.dingHao = dingHao;
		this.startTime = startTime;
		this.qjTime = qjTime;
		this.facTime = facTime;
		this.qjrName = qjrName;
		this.qjrPhone = qjrPhone;
		this.yPrice = yPrice;
		this.nPrice = nPrice;
		this.washType = washType;
		this.js = js;
		this.payState = payState;
		this.isPj = isPj;
		this.endTime = endTime;
		this.kind = kind;
		this.add = add;
		this.timeval = timeval;
		this.date = date;
		this.yyPhone = yyPhone;
		this.yyName = yyName;
		this.bz = bz;
		this.ywyid = ywyid;
		this.label = label;
		this.con = con;
		this.inte = inte;
		this.uid = uid;
		this.paiTime = paiTime;
		this.washFinishTime = washFinishTime;
		this.quAgainTime = quAgainTime;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDingHao() {
		return dingHao;
	}
	public void setDingHao(String dingHao) {
		this.dingHao = dingHao;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getQjTime() {
		return qjTime;
	}
	public void setQjTime(String qjTime) {
		this.qjTime = qjTime;
	}
	public String getFacTime() {
		return facTime;
	}
	public void setFacTime(String facTime) {
		this.facTime = facTime;
	}
	public String getQjrName() {
		return qjrName;
	}
	public void setQjrName(String qjrName) {
		this.qjrName = qjrName;
	}
	public String getQjrPhone() {
		return qjrPhone;
	}
	public void setQjrPhone(String qjrPhone) {
		this.qjrPhone = qjrPhone;
	}
	/**
	 * The lower-case y after get follows the JavaBeans naming rule for a property whose second
	 * letter is upper case. getyPrice maps to the property yPrice, whereas getYPrice would map to
	 * YPrice. getnPrice follows the same rule.
	 */
	public String getyPrice() {
		return yPrice;
	}
	public void setyPrice(String yPrice) {
		this.yPrice = yPrice;
	}
	public String getnPrice() {
		return nPrice;
	}
	public void setnPrice(String nPrice) {
		this.nPrice = nPrice;
	}
	public String getWashType() {
		return washType;
	}
	public void setWashType(String washType) {
		this.washType = washType;
	}
	public int getJs() {
		return js;
	}
	public void setJs(int js) {
		this.js = js;
	}
	public int getPayState() {
		return payState;
	}
	public void setPayState(int payState) {
		this.payState = payState;
	}
	/**
	 * isPj, like state, payState and js, is an int code. This class neither limits its range nor
	 * names its values.
	 */
	public int getIsPj() {
		return isPj;
	}
	public void setIsPj(int isPj) {
		this.isPj = isPj;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getTimeval() {
		return timeval;
	}
	public void setTimeval(String timeval) {
		this.timeval = timeval;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getYyPhone() {
		return yyPhone;
	}
	public void setYyPhone(String yyPhone) {
		this.yyPhone = yyPhone;
	}
	public String getYyName() {
		return yyName;
	}
	public void setYyName(String yyName) {
		this.yyName = yyName;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getYwyid() {
		return ywyid;
	}
	public void setYwyid(String ywyid) {
		this.ywyid = ywyid;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getCon() {
		return con;
	}
	public void setCon(String con) {
		this.con = con;
	}
	public String getInte() {
		return inte;
	}
	public void setInte(String inte) {
		this.inte = inte;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPaiTime() {
		return paiTime;
	}

	public void setPaiTime(String paiTime) {
		this.paiTime = paiTime;
	}

	public String getWashFinishTime() {
		return washFinishTime;
	}

	public void setWashFinishTime(String washFinishTime) {
		this.washFinishTime = washFinishTime;
	}

	public String getQuAgainTime() {
		return quAgainTime;
	}

	public void setQuAgainTime(String quAgainTime) {
		this.quAgainTime = quAgainTime;
	}
}
