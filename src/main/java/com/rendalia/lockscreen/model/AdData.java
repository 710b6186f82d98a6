/*
 * Serializable record of one ad offer. It holds where the offer came from (request id, source and
 * its priority) and how the advertised app is shown (title, icon, installs, rating, reviews,
 * category, description). It also holds where the offer leads (target and click URLs, package
 * name, campaign) and its payout terms. Each value lives in a public field with a matching getter
 * and setter, so callers may use either path. Annotations from the xUtils database layer mark id
 * as the key column.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;

import java.io.Serializable;

public class AdData implements Unobfuscatable, Serializable{
	/**
	 * Fixed so that objects serialized earlier still deserialize after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 5020812049430835749L;
	/**
	 * A boxed Long, so it is null until assigned; the annotations make it both the key and a
	 * not-null column named id.
	 */
	@Id(column = "id")
	@Column(column = "id")
	@NotNull
	private Long id;
	public String reqId;
	public String adSource;
	/**
	 * The only member besides id without public access; it is reached only through its getter and
	 * setter and is 0 until set.
	 */
	private int adSourcePriority;
	public String title;
	public String icon;
	/**
	 * Install count and review number are strings while rating and payout are floats, so numeric
	 * comparisons on the first two need parsing.
	 */
	public String appinstalls;
	public float apprating;
	public String appreviewnum;
	public String appcategory;
	public String description;
	public String targetURL;
	public float payout;
	public String pkgname;
	public String campaignid;
	public String clkurl;
	public String currencyType;
	public String countries;
	public String gpAdd;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public String getAdSource() {
		return adSource;
	}

	public void setAdSource(String adSource) {
		this.adSource = adSource;
	}

	public int getAdSourcePriority() {
		return adSourcePriority;
	}

	public void setAdSourcePriority(int adSourcePriority) {
		this.adSourcePriority = adSourcePriority;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAppinstalls() {
		return appinstalls;
	}

	public void setAppinstalls(String appinstalls) {
		this.appinstalls = appinstalls;
	}

	public float getApprating() {
		return apprating;
	}

	public void setApprating(float apprating) {
		this.apprating = apprating;
	}

	public String getAppreviewnum() {
		return appreviewnum;
	}

	public void setAppreviewnum(String appreviewnum) {
		this.appreviewnum = appreviewnum;
	}

	public String getAppcategory() {
		return appcategory;
	}

	public void setAppcategory(String appcategory) {
		this.appcategory = appcategory;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTargetURL() {
		return targetURL;
	}

	public void setTargetURL(String targetURL) {
		this.targetURL = targetURL;
	}

	public float getPayout() {
		return payout;
	}

	public void setPayout(float payout) {
		this.payout = payout;
	}

	public String getPkgname() {
		return pkgname;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	public String getCampaignid() {
		return campaignid;
	}

	public void setCampaignid(String campaignid) {
		this.campaignid = campaignid;
	}

	public String getClkurl() {
		return clkurl;
	}

	public void setClkurl(String clkurl) {
		this.clkurl = clkurl;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getCountries() {
		return countries;
	}

	public void setCountries(String countries) {
		this.countries = countries;
	}

	public String getGpAdd() {
		return gpAdd;
	}

	public void setGpAdd(String gpAdd) {
		this.gpAdd = gpAdd;
	}
}
