/*
 * Holds a member's profile as a data class whose last three fields are derived from gender and
 * birthday when it is constructed.
 */
package com.valdavel.womanbig.model

data class MemberInfo(val account: String = "",
                      var nickname: String = "", // 會員昵稱
                      var name: String = "",
                      var gender: String = "", // 性別 1為男，2為女
                      var birthday: String = "",
                      var phone: String = "", // 手機
                      var completeTelephone: String = "",
                      var telephone: Telephone = Telephone("", "", ""),
                      var address: String = "",
                      var completeAddress: String = "",
                      var country: Country = Country("", ""),
                      var city: City = City("0", ""),
                      var administrativeDistrict: AdministrativeDistrict = AdministrativeDistrict("0", ""),
                      var isGenderEmpty: Boolean = gender.isBlank(),
                      var isBirthdayEmpty: Boolean = birthday.isBlank(),
                      var showGender: String = if (gender == "1") "男" else if (gender == "2") "女" else "秘密"

)
