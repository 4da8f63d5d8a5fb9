/*
 * Base for people in the model, adding audit data and a structured name on top of UniqueId;
 * Participant extends it, and NON_NULL drops either field while it is null.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Person extends UniqueId {

    @ApiModelProperty(value = "Auditing information")
    @JsonProperty("audit")
    private Audit audit;

    @ApiModelProperty(value = "Person Name")
    @JsonProperty("name")
    private Name name;

    public Person() {

    }

    public Audit getAudit() {
        return audit;
    }

    public Name getName() {
        return name;
    }

    public void setAudit(Audit audit) {
        this.audit = audit;
    }

    public void setName(Name name) {
        this.name = name;
    }

}
