package com.example.botonrosav6;

/**
 * The terms and policies text, as obtenerPoliticas.php gives it.
 */
public class ModeloPoliticas {

    private String politicas;

    public String getPoliticas() {
        return politicas;
    }

    public void setPoliticas(String politicas) {
        this.politicas = politicas;
    }
}
