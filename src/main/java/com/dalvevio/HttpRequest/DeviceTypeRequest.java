/*
 * Adds four string fields to the token and user ID inherited from BaseRequest: data version,
 * product property, company code and language-area code. It only stores values through getters and
 * setters and does no checking or conversion.
 */
package com.dalvevio.HttpRequest;

public class DeviceTypeRequest extends BaseRequest {

	private String DataVersion;
	private String Productproperty;
	private String CompanyCode;
	private String LanguageAreaCode;

	public String getDataVersion() {
		return DataVersion;
	}

	public void setDataVersion(String dataVersion) {
		DataVersion = dataVersion;
	}

	public String getProductproperty() {
		return Productproperty;
	}

	public void setProductproperty(String productproperty) {
		Productproperty = productproperty;
	}

	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public String getLanguageAreaCode() {
		return LanguageAreaCode;
	}

	public void setLanguageAreaCode(String languageAreaCode) {
		LanguageAreaCode = languageAreaCode;
	}
}
