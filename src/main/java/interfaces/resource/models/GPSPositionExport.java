/*
 * Extends GPSPosition with export columns: MiddTime, Mileage, Direction, Address and two extra
 * latitude/longitude pairs suffixed _Bd and _Gg. The inherited fields stay private to the parent,
 * so an instance is filled through both sets of setters. The class computes none of these values
 * itself.
 */
package interfaces.resource.models;

public class GPSPositionExport extends GPSPosition {

	private int MiddTime;
	
	private double Mileage;
	
	private int Direction;

	private String Address;

	/**
	 * Lat_Bd pairs with Lng_Bd and Lat_Gg with Lng_Gg. Each value is set on its own, and nothing
	 * here keeps the pairs consistent with the inherited Lat and Lng.
	 */
	private double Lat_Bd;
	
	private double Lat_Gg;

	private double Lng_Bd;
	
	private double Lng_Gg;

	public int getMiddTime() {
		return MiddTime;
	}

	public void setMiddTime(int middTime) {
		MiddTime = middTime;
	}

	public double getMileage() {
		return Mileage;
	}

	public void setMileage(double mileage) {
		Mileage = mileage;
	}

	public int getDirection() {
		return Direction;
	}

	public void setDirection(int direction) {
		Direction = direction;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public double getLat_Bd() {
		return Lat_Bd;
	}

	public void setLat_Bd(double lat_Bd) {
		Lat_Bd = lat_Bd;
	}

	public double getLat_Gg() {
		return Lat_Gg;
	}

	public void setLat_Gg(double lat_Gg) {
		Lat_Gg = lat_Gg;
	}

	public double getLng_Bd() {
		return Lng_Bd;
	}

	public void setLng_Bd(double lng_Bd) {
		Lng_Bd = lng_Bd;
	}

	public double getLng_Gg() {
		return Lng_Gg;
	}

	public void setLng_Gg(double lng_Gg) {
		Lng_Gg = lng_Gg;
	}


	

}
