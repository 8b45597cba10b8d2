/*
 * Holds one patient-visit record as a mutable object with a getter and setter for each field and
 * no checks. It implements Serializable without a serialVersionUID, so the JVM derives one from
 * the class shape; adding or removing a member changes that value, and copies serialized earlier
 * then fail to load.
 */
package com.ys.ysm.bean;

import java.io.Serializable;
import java.util.List;

public class HealthyPatientBean implements Serializable {
    /**
     * id, ah_id and doctor_id are separate int ids, each 0 until set.
     */
    private int id;
    private int ah_id;
    private int doctor_id;
    private int age;
    private String dpt;
    private String describe;
    private String diagnosis;
    private String remarks;
    /**
     * Serialization succeeds only if the list's runtime type is itself serializable. setImages
     * stores the given list as it is, so later changes to that list show through here.
     */
    private List<String> images;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAh_id() {
        return ah_id;
    }

    public void setAh_id(int ah_id) {
        this.ah_id = ah_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
