package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Unknown JSON properties are ignored on read, and null fields are left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Dependent extends Relative {

  @JsonProperty("address")
  private Address address;
  @JsonProperty("benefit_plan_ind")
  private String benefitPlanInd;
  /**
   * Swagger marks dateOfBirth as required for documentation only; nothing here rejects a null
   * value.
   */
  @JsonProperty("date_of_birth")
  @ApiModelProperty(value = "Date of Birth", required = true)
  private String dateOfBirth;
  @JsonProperty("disability_duration")
  private String disabilityDuration;
  @JsonProperty("disability_eff_dt")
  private String disabilityEffDt;
  @JsonProperty("disability_exp_dt")
  private String disabilityExpDt;
  @JsonProperty("disability_type")
  private String disabilityType;
  /**
   * enrolledUnits is kept as a String, as are the disability and student dates, and is stored
   * unparsed.
   */
  @JsonProperty("enrolled_units")
  private String enrolledUnits;
  @JsonProperty("gender")
  private String gender;
  /**
   * This private name field backs the overridden getName and setName, so it is the name that gets
   * serialized for this type.
   */
  @JsonProperty("name")
  private Name name;
  @JsonProperty("participant_id")
  private Long participantId;
  @JsonProperty("relationship_description")
  private String relationshipDescription;
  @JsonProperty("school_name")
  private String schoolName;
  @JsonProperty("status")
  private String status;
  @JsonProperty("student_eff_dt")
  private String studentEffDt;
  @JsonProperty("student_status")
  private String studentStatus;

  /**
   * @return the {@code address}
   */
  public Address getAddress() {
    return address;
  }
  public String getBenefitPlanInd() {
    return benefitPlanInd;
  }
  /**
   * @return the {@code date_of_birth}
   */
  public String getDateOfBirth() {
    return dateOfBirth;
  }
  /**
   * @return the {@code disability_duration}
   */
  public String getDisabilityDuration() {
    return disabilityDuration;
  }
  /**
   * @return the {@code disability_eff_dt}
   */
  public String getDisabilityEffDt() {
    return disabilityEffDt;
  }
  /**
   * @return the {@code disability_exp_dt}
   */
  public String getDisabilityExpDt() {
    return disabilityExpDt;
  }
  /**
   * @return the {@code disability_type}
   */
  public String getDisabilityType() {
    return disabilityType;
  }
  /**
   * @return the {@code enrolled_units}
   */
  public String getEnrolledUnits() {
    return enrolledUnits;
  }
  /**
   * @return the {@code gender}
   */
  public String getGender() {
    return gender;
  }
  /**
   * Overrides the Relative accessor so that it returns this class's own name field.
   */
  @Override
  public Name getName() {
    return name;
  }
  /**
   * @return the {@code participant_id}
   */
  public Long getParticipantId() {
    return participantId;
  }
  /**
   * @return the {@code relationship_description}
   */
  public String getRelationshipDescription() {
    return relationshipDescription;
  }
  public String getSchoolName() {
    return schoolName;
  }
  /**
   * @return the {@code status}
   */
  public String getStatus() {
    return status;
  }
  /**
   * @return the {@code student_eff_dt}
   */
  public String getStudentEffDt() {
    return studentEffDt;
  }
  /**
   * @return the {@code student_status}
   */
  public String getStudentStatus() {
    return studentStatus;
  }
  /**
   * @param address
   *          the {@code address} to set
   */
  public void setAddress(Address address) {
    this.address = address;
  }
  public void setBenefitPlanInd(String benefitPlanInd) {
    this.benefitPlanInd = benefitPlanInd;
  }
  /**
   * @param dateOfBirth
   *          the {@code date_of_birth} to set
   */
  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }
  /**
   * @param disabilityDuration
   *          the {@code disability_duration} to set
   */
  public void setDisabilityDuration(String disabilityDuration) {
    this.disabilityDuration = disabilityDuration;
  }
  /**
   * @param disabilityEffDt
   *          the {@code disability_eff_dt} to set
   */
  public void setDisabilityEffDt(String disabilityEffDt) {
    this.disabilityEffDt = disabilityEffDt;
  }
  /**
   * @param disabilityExpDt
   *          the {@code disability_exp_dt} to set
   */
  public void setDisabilityExpDt(String disabilityExpDt) {
    this.disabilityExpDt = disabilityExpDt;
  }
  /**
   * @param disabilityType
   *          the {@code disability_type} to set
   */
  public void setDisabilityType(String disabilityType) {
    this.disabilityType = disabilityType;
  }
  /**
   * @param enrolledUnits
   *          the {@code enrolled_units} to set
   */
  public void setEnrolledUnits(String enrolledUnits) {
    this.enrolledUnits = enrolledUnits;
  }
  /**
   * @param gender
   *          the {@code gender} to set
   */
  public void setGender(String gender) {
    this.gender = gender;
  }
  /* (non-Javadoc)
   * @see com.ob.ws.dom.Relative#setName(com.ob.ws.dom.Name)
   */
  @Override
  public void setName(Name name) {
    this.name = name;
  }
  /**
   * @param participantId
   *          the {@code participant_id} to set
   */
  public void setParticipantId(Long participantId) {
    this.participantId = participantId;
  }
  /**
   * @param relationshipDescription
   *          the {@code relationship_description} to set
   */
  public void setRelationshipDescription(String relationshipDescription) {
    this.relationshipDescription = relationshipDescription;
  }
  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }
  /**
   * @param status
   *          the {@code status} to set
   */
  public void setStatus(String status) {
    this.status = status;
  }
  /**
   * @param studentEffDt
   *          the {@code student_eff_dt} to set
   */
  public void setStudentEffDt(String studentEffDt) {
    this.studentEffDt = studentEffDt;
  }
  /**
   * @param studentStatus
   *          the {@code student_status} to set
   */
  public void setStudentStatus(String studentStatus) {
    this.studentStatus = studentStatus;
  }

  /**
   * The relationship to the participant, as a relationship type name (e.g. SPOUSE, CHILD); the
   * screens turn it into its label through the string resource of the same name.
   */
  @JsonProperty("relationship_type")
  private String relationshipType;

  public String getRelationshipType() {
    return relationshipType;
  }

  public void setRelationshipType(String relationshipType) {
    this.relationshipType = relationshipType;
  }

}
