/*
 * Holds one device's record in plain fields named in snake_case, and can be passed both as a
 * Parcelable and through Java serialization. Most values, including latitude, longitude, power and
 * signal, are kept as strings with no parsing or checks; only id and subdomain_id are ints.
 * writeToParcel and CREATOR move all fifteen fields in one fixed order, which both sides must keep
 * in step.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DeviceModel implements Parcelable, Serializable{
	
	/**
	 * String fields start null; Parcel.writeString and readString carry null through, so a null
	 * field is still null after a round trip.
	 */
	private String allapps;
	private String configuration_data;
	private String created_at;
	private String device_id;
	/**
	 * Primitive ints are 0 when never set, so a 0 here cannot be told apart from an unset value.
	 */
	private int id;
	private String latitude;
	private String longitude;
	private String operation_id;
	private String power;
	private String runapps;
	private String service_id;
	private String signal;
	private int subdomain_id;
	private String updated_at;
	private String user_id;
	
	
	public String getAllapps() {
		return allapps;
	}
	public void setAllapps(String allapps) {
		this.allapps = allapps;
	}
	public String getConfiguration_data() {
		return configuration_data;
	}
	public void setConfiguration_data(String configuration_data) {
		this.configuration_data = configuration_data;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getOperation_id() {
		return operation_id;
	}
	public void setOperation_id(String operation_id) {
		this.operation_id = operation_id;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getRunapps() {
		return runapps;
	}
	public void setRunapps(String runapps) {
		this.runapps = runapps;
	}
	public String getService_id() {
		return service_id;
	}
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getSignal() {
		return signal;
	}
	public void setSignal(String signal) {
		this.signal = signal;
	}
	public int getSubdomain_id() {
		return subdomain_id;
	}
	public void setSubdomain_id(int subdomain_id) {
		this.subdomain_id = subdomain_id;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * Prints all fifteen fields in declaration order.
	 */
	@Override
	public String toString() {
		return "DeviceModel [allapps=" + allapps + ", configuration_data="
				+ configuration_data + ", created_at=" + created_at
				+ ", device_id=" + device_id + ", id=" + id + ", latitude="
				+ latitude + ", longitude=" + longitude + ", operation_id="
				+ operation_id + ", power=" + power + ", runapps=" + runapps
				+ ", service_id=" + service_id + ", signal=" + signal
				+ ", subdomain_id=" + subdomain_id + ", updated_at="
				+ updated_at + ", user_id=" + user_id + "]";
	}
	
	/**
	 * Rebuilds a DeviceModel through the no-argument constructor and assigns each field directly
	 * from the parcel, in the order writeToParcel writes them. The two ints are at the fifth and
	 * thirteenth positions, so adding a field means editing both lists at matching places.
	 */
	public static final Parcelable.Creator<DeviceModel> CREATOR= new Parcelable.Creator<DeviceModel>() {

		@Override
		public DeviceModel createFromParcel(Parcel source) {
			DeviceModel deviceModel =  new DeviceModel();
			deviceModel.allapps = source.readString();
			deviceModel.configuration_data = source.readString();
			deviceModel.created_at = source.readString();
			deviceModel.device_id = source.readString();
			deviceModel.id = source.readInt();
			deviceModel.latitude = source.readString();
			deviceModel.longitude = source.readString();
			deviceModel.operation_id = source.readString();
			deviceModel.power = source.readString();
			deviceModel.runapps = source.readString();
			deviceModel.service_id = source.readString();
			deviceModel.signal = source.readString();
			deviceModel.subdomain_id = source.readInt();
			deviceModel.updated_at = source.readString();
			deviceModel.user_id = source.readString();
			return deviceModel;
		}

		@Override
		public DeviceModel[] newArray(int size) {
			return null;
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes each field in declaration order, which is the order createFromParcel reads back;
	 * describeContents returns 0 because no file descriptors are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(allapps);
		dest.writeString(configuration_data);
		dest.writeString(created_at);
		dest.writeString(device_id);
		dest.writeInt(id);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(operation_id);
		dest.writeString(power);
		dest.writeString(runapps);
		dest.writeString(service_id);
		dest.writeString(signal);
		dest.writeInt(subdomain_id);
		dest.writeString(updated_at);
		dest.writeString(user_id);
	}
}
