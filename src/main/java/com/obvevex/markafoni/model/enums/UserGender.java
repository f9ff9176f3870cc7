package com.obvevex.markafoni.model.enums;

/**
 * Genders in the shop API's order: the API sends 1 for male and 2 for female.
 */
public enum UserGender {
    MALE, FEMALE
}
