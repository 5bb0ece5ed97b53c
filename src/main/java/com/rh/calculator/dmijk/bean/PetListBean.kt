package com.rh.calculator.dmijk.bean

/** A reply of the API (ApiService); no screen reads its fields. */
class PetListBean
