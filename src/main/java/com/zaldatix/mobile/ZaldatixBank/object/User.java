/*
 * Jackson model of a user response: a user string, a participant, a status and a nested cache
 * holding one id. Unknown JSON members are ignored when reading, and null fields are left out when
 * writing.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User {

    @JsonProperty("user")
    private String user;
    @JsonProperty("participant")
    private BankholdParticipant participant;
    /**
     * Has no setter, so Jackson fills it through the annotated private field.
     */
    @JsonProperty("status")
    private com.ob.ws.dom.message.Status status;
    @JsonProperty("cache")
    private Cache cache;

    public Cache getCache() {
        return cache;
    }

    public BankholdParticipant getParticipant() {
        return participant;
    }

    public com.ob.ws.dom.message.Status getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    public void setParticipant(BankholdParticipant participant) {
        this.participant = participant;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Holds only the cacheId member of the cache object.
     */
    public class Cache {

        @JsonProperty("cacheId")
        private String cacheId;

        public String getCacheId() {
            return cacheId;
        }

        public void setCacheId(String cacheId) {
            this.cacheId = cacheId;
        }
    }

}
