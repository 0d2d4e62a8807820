/*
 * Mutable holder for one scale record and the profile values that go with it: name and address,
 * gender, height, age, user id, weight with its unit and decimals, resistance, and a serial
 * number. It contains only plain field access, with no checks or conversion. unit and resistance
 * can be set but have no getter in this class.
 */
package app.syvevio.ui;

public class BleDevice {

    private String name;
    private String address;
    private int gender;
    private int height;
    private int userId;
    private int age;
    private double weight;
    private String unit;
    private int decimals;
    private int resistance;
    private int serialNumber;

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public int getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }


    public double getWeight() {
        return weight;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    /**
     * The record's serial byte, which the scale changes with each new reading.
     */
    public int getSerialNumber() {
        return serialNumber;
    }

    /**
     * Stores the value as given, with no range check on the byte.
     */
    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

}
